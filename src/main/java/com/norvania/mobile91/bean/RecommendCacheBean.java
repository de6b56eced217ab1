/*
 * Groups a type code, a type id and a list of AtlasRecommend entries as one cacheable record.
 */
package com.norvania.mobile91.bean;

import java.util.List;

public class RecommendCacheBean
{
    public int type;
    public String typeId;
    public List<AtlasRecommend> atlasRecommends;
}
