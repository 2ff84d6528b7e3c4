/*
 * Empty class with no fields or methods, so its instances carry only their type.
 */
package com.elrofen.head;

public class BN_RefreshItemPoint {
}
