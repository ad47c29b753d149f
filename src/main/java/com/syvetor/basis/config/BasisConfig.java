package com.syvetor.basis.config;

public class BasisConfig {
    /**
     * 当前构建的渠道（flavor）名
     */
    public static final String APP_FLAVOR = "step";
}
