/*
 * Empty class with no fields or methods, so instances differ only by type.
 */
package cn.com.welvinor.ifocus.common.messages;

public class TribeChangeMessage {
}
