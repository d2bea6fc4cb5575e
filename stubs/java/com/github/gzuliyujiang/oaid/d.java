// Stand-in for the OAID (device id) service com.github.gzuliyujiang.oaid, under the short names
// the app calls; no registry serves it here. The answer to an OAID request.
package com.github.gzuliyujiang.oaid;

public interface d {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception e);
}
