/*
 * Groups a category's name, its description and its data point structure; all three are fixed in
 * the constructor and are returned by the getters without copying.
 */
package com.talvelio.cyberhawk.device;

public final class CategoryObject {
    private String name;
    private String desc;
    private CategoryDataPointStructure catDPStruct;

    public CategoryObject(String name, String desc, CategoryDataPointStructure catDPStruct)
    {
        this.name = name;
        this.desc = desc;
        this.catDPStruct = catDPStruct;
    }
    public String getName()
    {
        return this.name;
    }
    public String getDesc()
    {
        return this.desc;
    }
    public CategoryDataPointStructure getCategoryDPStructure()
    {
        return catDPStruct;
    }
}
