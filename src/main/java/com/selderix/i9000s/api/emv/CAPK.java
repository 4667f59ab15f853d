/*
 * Public-field holder for one certificate authority public key's attributes as strings, with no
 * behavior.
 */
package com.selderix.i9000s.api.emv;

public class CAPK {
    public String location = "";
    public String rid = "";
    public String index = "";
    public String exponent = "";
    public String modulus = "";
    public String checksum = "00000000000000000000000000000000000000";
    public String size = "";

}
