/*
 * Plain holder of one attribution result. The constructor copies six strings into public fields in
 * the order given, so callers must pass network, campaign, adgroup, creative, attrid, then
 * fbInstallReferrer.
 */
package com.zenlatix.base.attribution;

public class WaboAttributionInfo {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String attrid;
    public String fbInstallReferrer;

    public WaboAttributionInfo(String network, String campaign, String adgroup, String creative, String attrid, String fbInstallReferrer) {
        this.network = network;
        this.campaign = campaign;
        this.adgroup = adgroup;
        this.creative = creative;
        this.attrid = attrid;
        this.fbInstallReferrer = fbInstallReferrer;
    }
}
