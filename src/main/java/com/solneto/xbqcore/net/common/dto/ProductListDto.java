package com.solneto.xbqcore.net.common.dto;

import com.solneto.xbqcore.constants.FeatureEnum;
import com.solneto.xbqcore.net.BaseDto;

/** Products that sell a feature; a null feature asks for gold coins. */
public class ProductListDto extends BaseDto {
    public FeatureEnum feature;

    public ProductListDto(FeatureEnum feature) {
        this.feature = feature;
    }
}
