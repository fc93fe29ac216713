package com.fennolio.novel.base.web2App_sdk.bean;

import java.util.List;

/**
 * Request body for the web-to-app lookup: the encrypted device fingerprints to match.
 */
public class Web2AppUuid {
    private List<String> uuidList;

    public Web2AppUuid(List<String> uuidList) {
        this.uuidList = uuidList;
    }
}
