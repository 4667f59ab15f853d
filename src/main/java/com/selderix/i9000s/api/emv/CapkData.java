/*
 * Holds a certificate authority public key's values as hex strings under tags 9F06, DF33, DF34 and
 * DF35, with a preset key as the default. formTLVFormat() encodes the four values in that order
 * through the private helper and wraps them in a 7F11 template, with the template length computed
 * from the encoded content.
 */
package com.selderix.i9000s.api.emv;


public class CapkData {

    private String strRid_9F06="A000000004";
    private String strIndex_DF33="FA";
    private String strMode_DF34="A90FCD55AA2D5D9963E35ED0F440177699832F49C6BAB15CDAE5794BE93F934D4462D5D12762E48C38BA83D8445DEAA74195A301A102B2F114EADA0D180EE5E7A5C73E0C4E11F67A43DDAB5D55683B1474CC0627F44B8D3088A492FFAADAD4F42422D0E7013536C3C49AD3D0FAE96459B0F6B1B6056538A3D6D44640F94467B108867DEC40FAAECD740C00E2B7A8852D";
    private String strExp_DF35="03";
    public String getStrExp_DF35() {
        return strExp_DF35;
    }
    public String getStrIndex_DF33() {
        return strIndex_DF33;
    }

    public String getStrMode_DF34() {
        return strMode_DF34;
    }

    public String getStrRid_9F06() {
        return strRid_9F06;
    }

    public void setStrExp_DF35(String strExp_DF35) {
        this.strExp_DF35 = strExp_DF35;
    }

    public void setStrIndex_DF33(String strIndex_DF33) {
        this.strIndex_DF33 = strIndex_DF33;
    }

    public void setStrMode_DF34(String strMode_DF34) {
        this.strMode_DF34 = strMode_DF34;
    }

    public void setStrRid_9F06(String strRid_9F06) {
        this.strRid_9F06 = strRid_9F06;
    }
    /**
     * Length is value.length()/2 in lowercase hex. Below 0x10 it gets a leading 0, e.g. "03" gives
     * DF350103. From 128 bytes it gets an 81 prefix, e.g. 176 bytes gives 81b0. An empty value
     * gives tag+"00".
     */
    private String formTLVFormat(String value, String tag){
        String ans = "";
        if (value.isEmpty()) {
            ans = tag+ "00" ;
            return ans;
        } else {
            String tempHex = Integer.toHexString(value.length() / 2);
            if (tempHex.length() < 2) {
                ans = tag+ "0" + tempHex;
            } else if(value.length()/2 >= 128){
                ans = tag +"81" + tempHex;
            } else if(value.length()/2 > 255){
                ans = tag + "820" + tempHex;
            } else{
                ans = tag + tempHex;
            }
            ans += value;
            return ans;
        }
    }
    public String formTLVFormat(){
        String ans = "";
        ans += formTLVFormat(strRid_9F06,"9F06");
        ans += formTLVFormat(strIndex_DF33,"DF33");
        ans += formTLVFormat(strMode_DF34,"DF34");
        ans += formTLVFormat(strExp_DF35,"DF35");
        // Below 255 bytes the template length always carries an 81 prefix, e.g. 20 bytes gives
        // 7F118114. Otherwise it gets 82, a literal 0 and the hex count, e.g. 300 bytes gives
        // 7F1182012c.
        if(ans.length()/2 < 255){
            ans = "7F1181" + Integer.toHexString(ans.length()/2) + ans;
        }else {
            ans = "7F118" + "20" + Integer.toHexString(ans.length()/2) + ans;
        }
        return ans;
    }
}
