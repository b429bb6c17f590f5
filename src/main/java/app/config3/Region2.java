/*
 * Tenant regions a config reports; VgnConfig group 0 reports VRN.
 */
package app.config3;

public enum Region2 {
    VRN,
    SPNVNORD,
    NRW,
    VGN
}
