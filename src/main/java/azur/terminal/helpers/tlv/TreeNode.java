/*
 * Read-only tree navigation: reach a node's parent and its children by index, count and locate
 * children, and test for a leaf.
 */
package azur.terminal.helpers.tlv;

public interface TreeNode
{
	abstract TreeNode getChildAt(int index);

	abstract int getChildCount();

	abstract TreeNode getParent();

	abstract int getIndex(TreeNode node);

	abstract boolean isLeaf();
}
