/*
 * Holds one set of contactless limits, an index and a default flag as hex strings, and encodes
 * them as hex TLV. formTLVFormat() writes the index under DF07, then the three limits under one of
 * two tag families chosen by the flag. Only the non-default result is wrapped in a 3F02 element.
 */
package com.selderix.i9000s.api.emv;

public class AmexDRL {
    String index = "00";
    Boolean def = false;
    String transLimit = "000000000000";
    String cvmLimit = "000000000000";
    String floorLimit = "000000000000";

    public String getCVMLimit() {
        return cvmLimit;
    }

    public Boolean getDefault() {
        return def;
    }

    public String getFloorLimit() {
        return floorLimit;
    }

    public String getIndex() {
        return index;
    }

    public String getTransLimit() {
        return transLimit;
    }

    public void setCVMLimit(String cVMLimit) {
        this.cvmLimit = cVMLimit;
    }

    public void setDefault(Boolean dEFAULT) {
        this.def = dEFAULT;
    }

    public void setFloorLimit(String floorLimit) {
        this.floorLimit = floorLimit;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setTransLimit(String transLimit) {
        this.transLimit = transLimit;
    }

    public String formTLVFormat(){
        String ans = "";
        ans += formTLVFormat(index, "DF07");
        // getDefault() is unboxed here, so setDefault(null) throws NullPointerException. True
        // selects the ...1D/1E/1F tags and leaves the result unwrapped.
        if(getDefault()){
            ans += formTLVFormat(transLimit,"9F92811D");
            ans += formTLVFormat(cvmLimit,"9F92811E");
            ans += formTLVFormat(floorLimit,"9F92811F");
        }else{
            ans += formTLVFormat(transLimit,"9F92812D");
            ans += formTLVFormat(cvmLimit,"9F92812E");
            ans += formTLVFormat(floorLimit,"9F92812F");
            // With the default fields this wraps 4 bytes of DF07 plus three 11-byte limit
            // elements, 37 bytes in all, giving 3F0225 followed by the content.
            ans = formTLVFormat(ans,"3F02");
        }
        return ans;
    }

    private String formTLVFormat(String value, String tag){
        String ans = "";
        if (value.isEmpty()) {
            ans = tag+ "00" ;
            return ans;
        } else {
            String tempHex = Integer.toHexString(value.length() / 2);
            if (tempHex.length() < 2) {
                ans = tag+ "0" + tempHex;
            } else {
                ans = tag+ tempHex;
            }
            ans += value;
            return ans;
        }
    }
}
