package com.rt.printerlibrary.setting;

import com.rt.printerlibrary.enumerate.ESCFontTypeEnum;

/** Stand-in for the Rongta printer library (com.rt.printerlibrary, not served by any registry): text options. */
public class TextSetting {
    private ESCFontTypeEnum escFontType = ESCFontTypeEnum.FONT_A_12x24;
    private int cpclTextSpacing;

    public ESCFontTypeEnum getEscFontType() {
        return escFontType;
    }

    public void setEscFontType(ESCFontTypeEnum type) {
        escFontType = type;
    }

    public int getCpclTextSpacing() {
        return cpclTextSpacing;
    }

    public void setCpclTextSpacing(int spacing) {
        cpclTextSpacing = spacing;
    }
}
