package com.obvario.ecstore.features.bean.model;

/**
 * 分类类（小分类）
 */
public class CategoryClasses {

    private Category category;

    // 小分类 id
    private String id;

    // 小分类 名称
    private String name;

    private int sort;
}
