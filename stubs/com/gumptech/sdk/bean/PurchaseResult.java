// Stand-in for the Gump billing service's purchase result.
package com.gumptech.sdk.bean;

public class PurchaseResult {
}
