/*
 * Empty subclass of JPush's JCommonService; all behaviour comes from the library.
 */
package com.obvario.ecstore.receiver;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
