/*
 * Empty class whose only role is to carry the data binding build-info annotation.
 */
package by.synoza.pks.client.ui;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
