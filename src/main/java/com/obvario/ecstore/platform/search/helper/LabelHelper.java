/*
 * Maps label text to a rounded background drawable, using a table built once in the static block.
 * Lookups never return null, because unknown labels fall back to bg_ff4050_r3.
 */
package com.obvario.ecstore.platform.search.helper;

import com.obvario.ecstore.R;

import java.util.HashMap;
import java.util.Map;

public class LabelHelper {
  private static Map<String, Integer> labelMap;

  static {
    labelMap = new HashMap<>();
    labelMap.put("到店", R.drawable.bg_ff4050_r3);
    labelMap.put("到家", R.drawable.bg_22b38c_r3);
    labelMap.put("自营", R.drawable.bg_03c4cb_r3);
    labelMap.put("全球购", R.drawable.bg_7242fd_r3);
    labelMap.put("社区团购", R.drawable.bg_7242fd_r3);
    labelMap.put("自提团", R.drawable.bg_ff4050_r10);
    labelMap.put("快递团", R.drawable.bg_ff4050_r10);
    labelMap.put("服务团", R.drawable.bg_ff4050_r10);
  }

  public static int getRes(String label) {
    if (labelMap.containsKey(label)) {
      return labelMap.get(label);
    }
    return R.drawable.bg_ff4050_r3;
  }

  /**
   * Same lookup as getRes, except that "到家" also goes to the fallback, so it gets bg_ff4050_r3
   * instead of bg_22b38c_r3.
   */
  public static int getRes2(String label) {
    if (labelMap.containsKey(label) && !"到家".equals(label)) {
      return labelMap.get(label);
    }
    return R.drawable.bg_ff4050_r3;
  }
}
