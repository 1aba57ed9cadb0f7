package com.solvito.tiku.info;

/** An ad of the distribution config, and the texts of the dialog that its button opens. */
public class Ad2Info {
    /**
     * An absent key leaves a field empty, because the parser reads each one with optString.
     */
    public String Title = "";
    public String Content = "";
    public String ButtonText = "";
    public String ToastTitle = "";
    public String ToastButton = "";
}
