/*
 * Marker class the data binding library looks for through @BindingBuildInfo.
 */
package by.synoza.pks.client.ui;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
