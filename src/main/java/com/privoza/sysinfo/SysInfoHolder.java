/*
 * Empty final class: it declares no fields or methods and cannot be subclassed.
 */
package com.privoza.sysinfo;

public final class SysInfoHolder {
}
