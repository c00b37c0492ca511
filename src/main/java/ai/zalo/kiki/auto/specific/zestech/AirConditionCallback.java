/*
 * Declares two callbacks for air-condition events, each receiving one int.
 */
package ai.zalo.kiki.auto.specific.zestech;

public interface AirConditionCallback {
    void canInfoConnect(int flag);

    void showdialog(int tag);
}
