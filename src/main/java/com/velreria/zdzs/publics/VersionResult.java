package com.velreria.zdzs.publics;

import com.velreria.zdzs.entity.UpdateEntity;

/**
 * Receives the newest version that PublicApiUtils.checkVersion fetched.
 */
public interface VersionResult {
    void newVersion(UpdateEntity updateEntity);
}
