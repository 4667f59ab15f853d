package by.peltelin.fiscal.hidapi.token;

/**
 * Marker type with no members of its own.
 */
public interface IPacket {
}
