/*
 * Empty common supertype for the HM_ parameter classes; it declares no fields or methods.
 */
package com.elrofen.bean.httpparams;

public class BN_ParamsBase {
}
