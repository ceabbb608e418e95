/*
 * Response bean holding a list of AR camera characters and a version number, read and written only
 * through plain getters and setters.
 */
package com.i61.ailesson.ar.entity.net.response;

import com.i61.ailesson.ar.entity.bean.ArCameraCharacter;

import java.util.List;

public class ArCharactersResponse {
    private List<ArCameraCharacter> respDtoList;

    /**
     * Boxed Long, so it stays null when the value is never set.
     */
    private Long version;

    public List<ArCameraCharacter> getRespDtoList() {
        return respDtoList;
    }

    public Long getVersion() {
        return version;
    }

    public void setRespDtoList(List<ArCameraCharacter> respDtoList) {
        this.respDtoList = respDtoList;
    }

    public void setVersion(Long version) {
        this.version = version;
    }
}
