// FEATURES reply of the forgotten-password SMS code request (missing from the first commit; written
// from its callers ForgotPasswordFragment, which reads none of its fields).
package com.obvario.ecstore.features.bean.vo;

public class CodeForgetPasswordBean {
}
