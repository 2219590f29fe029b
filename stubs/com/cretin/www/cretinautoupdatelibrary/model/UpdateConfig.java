// Stand-in for the update library's settings (com.cretin.www.cretinautoupdatelibrary), written for this app.
package com.cretin.www.cretinautoupdatelibrary.model;

public class UpdateConfig {
    private int uiThemeType;
    private int dataSourceType;
    private Class<?> customActivityClass;

    public int getUiThemeType() {
        return uiThemeType;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        this.uiThemeType = uiThemeType;
        return this;
    }

    public int getDataSourceType() {
        return dataSourceType;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        return this;
    }

    /** The activity (a RootActivity) that shows the update offer. */
    public Class<?> getCustomActivityClass() {
        return customActivityClass;
    }

    public UpdateConfig setCustomActivityClass(Class<?> customActivityClass) {
        this.customActivityClass = customActivityClass;
        return this;
    }
}
