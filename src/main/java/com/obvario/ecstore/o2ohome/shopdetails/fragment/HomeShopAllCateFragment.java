package com.obvario.ecstore.o2ohome.shopdetails.fragment;

//全部分类
public class HomeShopAllCateFragment {
}
