/*
 * Response wrapper whose JSON "data" field is stored as a raw string and parsed into a new Version
 * object by JsonUtils on every getVersion call.
 */
package com.ralvovio.presentation.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.ralvovio.JsonUtils;
import com.ralvovio.presentation.bean.Version;

public class VersionEntity extends ResponseEntity {

    @JSONField(name = "data")
    private String version;

    public Version getVersion() {
        return JsonUtils.parse(version, Version.class);
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
