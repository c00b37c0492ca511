/*
 * Drives a vehicle air conditioner by emulating button presses on a car info service reached
 * through Android service binding. The constructor binds the service and registers the instance as
 * the static callback; once connected, the binder proxy sits in a static field that every method
 * and nested task uses. Each press is a pair of byte frames: a press frame, then a release frame.
 * Toggle methods read a status value first and send the pair only when the state differs,
 * otherwise they call showdialog(0). The AsyncTask classes repeat press/release every 500 ms,
 * rereading a status value until it reaches a target, stops moving or a limit is hit.
 */
package ai.zalo.kiki.auto.specific.zestech;

import ai.zalo.kiki.core.app.logging.logger.LoggingUseCase;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.ts.can.carinfo.ICarInfoService;

/*
 * Controls the vehicle air condition through the car info service.
 * */
public abstract class AirconditionManagement implements AirConditionCallback {
    /**
     * Log tag shared with the static nested task classes, which have no enclosing instance to hold
     * their own.
     */
    private static String TAG = "AirconditionManagement";
    /**
     * Holds the most recently constructed instance, because the constructor overwrites it.
     * Connection events and the static task classes all report through this one reference.
     */
    private static AirConditionCallback airConditionCallback;

    private Context context;
    private LoggingUseCase loggingUseCase;
    private int sta = 0;
    // ----------------------AC COMMAND SEND TO HW--------------------------------
    static ICarInfoService m_CarInfoService = null;
    /**
     * Receives the binding result from bindCarService and keeps the static service field and the
     * callback's connection state in step.
     */
    ServiceConnection sconn2 = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, final IBinder service) {
            Log.d("nyw", "onServiceConnected ");
            debugLog("onServiceConnected");
            ICarInfoService carInfoService;
            // A null binder leaves the field null, so later sends are skipped and reads cannot
            // reach the service.
            if (service == null) {
                carInfoService = null;
            } else {
                // queryLocalInterface returns the service object itself when it lives in this
                // process. Otherwise the Stub.Proxy wraps the binder, so calls cross the process
                // boundary.
                IInterface localInterface = service.queryLocalInterface("com.ts.can.carinfo.ICarInfoService");
                carInfoService = localInterface != null && localInterface instanceof ICarInfoService
                        ? (ICarInfoService) localInterface
                        : new ICarInfoService.Stub.Proxy(service);
            }
            // The field is assigned before canInfoConnect(1), so a callback that reacts by sending
            // commands already sees the bound service.
            m_CarInfoService = carInfoService;
            airConditionCallback.canInfoConnect(1);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("nyw", "onServiceDisconnected ");
            debugLog("onServiceDisconnected");
            // Clearing the field makes pending AirconditionSendCommand runnables skip their frames
            // instead of calling a dead binder.
            m_CarInfoService = null;
            airConditionCallback.canInfoConnect(0);
        }
    };
    /**
     * Resolves the service action to a single component, then both starts and binds it. The
     * connection arrives later through sconn2.
     */
    private void bindCarService() {
        Intent intent = new Intent();
        intent.setAction("com.ts.can.carinfo.CarInfoService");
        // Null when zero or several services match the action. In that case nothing is started or
        // bound, and m_CarInfoService stays null.
        Intent explicitIntent = createExplicitFromImplicitIntent(context, intent);
        if (explicitIntent != null) {
            Log.d("nyw", "bindCarService");
            debugLog("Bind car service");
            // Starting the service as well as binding keeps it running independently of this
            // binding. BIND_AUTO_CREATE creates it if it is not running yet.
            context.startService(explicitIntent);
            context.bindService(explicitIntent, sconn2, Context.BIND_AUTO_CREATE);
        }
    }
    /**
     * Binding is requested before the static callback is set. The connection callbacks arrive
     * asynchronously through the main thread, so by then the callback refers to this instance when
     * construction happens on that thread.
     */
    public AirconditionManagement(Context context, LoggingUseCase loggingUseCase) {
        this.context = context;
        this.loggingUseCase = loggingUseCase;
        bindCarService();
        AirconditionManagement.airConditionCallback = this;
    }


    /**
     * Reads one named status value from the bound service. A RemoteException is printed and yields
     * 0, so callers cannot tell a failed read from a real 0. The toggle methods then treat such a
     * failure as the off state, and any other exception is rethrown.
     */
    public static int getAirCurrentValue(String DoZeroValueStatue) {
        try {
            return m_CarInfoService.readValue(DoZeroValueStatue);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (Exception e) {
            throw e;
        }

        return 0;
    }

    /**
     * Sends press then release without reading any status, so each call flips the AC state
     * whatever it currently is.
     */
    public void AirConditionACCon() {
        //-----AC
        ArrayList<String> commandlist2 = new ArrayList<>();
        commandlist2.add(AirConditionCommand.AIR_AC_ONOFF_CMD_1);
        commandlist2.add(AirConditionCommand.AIR_AC_ONOFF_CMD_0);
        //eg:AC Open or close
        AirconditionSendCommand(commandlist2);
    }

    /*
     *
     * Set max cool state
     *
     * cmdvalue = 1   open
     * cmdvalue = 0   off
     * */
    public void AirConditionMaxAcSet(boolean cmdvalue) {


        // Unlike the other toggles, the list is built before the status check, although it is
        // filled and sent only in the change branch.
        ArrayList<String> commandlist2 = new ArrayList<>();
        int sl = getAirCurrentValue(AirConditionCommand.Air_ACMAX_Status_Str);


        // The pair is sent only when the requested state differs from the reading. For example, sl
        // = 0 with cmdvalue true sends, while sl = 1 with true shows the dialog. Any reading other
        // than 0 or 1 also ends in the dialog.
        if (sl == 0 && cmdvalue || sl == 1 && !cmdvalue) {
            commandlist2.add(AirConditionCommand.AIR_MAXAC_CMD_1);
            commandlist2.add(AirConditionCommand.AIR_MAXAC_CMD_0);
            AirconditionSendCommand(commandlist2);
        } else {
            // showdialog(0) is the response when no press is needed, which the other toggles and
            // the tasks reuse.
            airConditionCallback.showdialog(0);
        }
    }

    /**
     * Like AirConditionACCon, this is a blind toggle: one press/release pair, with no status read.
     */
    public void AirConditionPWCon() {

        ArrayList<String> commandlist2 = new ArrayList<>();
        commandlist2.add(AirConditionCommand.AIR_PW_ONOFF_CMD_1);
        commandlist2.add(AirConditionCommand.AIR_PW_ONOFF_CMD_0);
        AirconditionSendCommand(commandlist2);
    }

    /*
     *
     * Front windows Heating System
     *
     * commandvalue = 1    open
     * commandvalue - 0    off
     * */
    public void AirFrontWindowsHeating(boolean commandvalue) {
        // Same pattern as AirConditionMaxAcSet: read the status, press only when it must change,
        // otherwise show the dialog.
        int sl = getAirCurrentValue(AirConditionCommand.Air_FrontWindow_Status_Str);
        if (commandvalue && sl == 0 || !commandvalue && sl == 1) {
            ArrayList<String> commandlist2 = new ArrayList<>();
            commandlist2.add(AirConditionCommand.AIR_FRWINDOWHEAT_CMD_1);
            commandlist2.add(AirConditionCommand.AIR_FRWINDOWHEAT_CMD_0);
            AirconditionSendCommand(commandlist2);
        } else {
            airConditionCallback.showdialog(0);
        }
    }

    /*
     *
     * 方向盘加热
     *
     * commandvalue = 1   open
     * commandvalue = 0   off
     * */
    public void AirWheelHeating(boolean commandvalue) {
        // A reading of 1 means on and 0 means off for the comparison below. Any other value leads
        // to the dialog.
        int sl = getAirCurrentValue(AirConditionCommand.Air_WheelHot_Status_Str);
        if (commandvalue && sl == 0 || !commandvalue && sl == 1) {

            ArrayList<String> commandlist2 = new ArrayList<>();
            commandlist2.add(AirConditionCommand.AIR_WHEELHOT_CMD_1);
            commandlist2.add(AirConditionCommand.AIR_WHEELHOT_CMD_0);
            AirconditionSendCommand(commandlist2);
        } else {
            airConditionCallback.showdialog(0);

        }
    }

    /**
     * @param newpower 1 : switch to internal air circulation
     *                 0，switch to external air circulation.
     */
    public void AirWindInternalExternalSwitch(boolean newpower) {
        // Here true asks for a reading of 1. The pair is sent only from reading 0 when true is
        // requested, or from reading 1 when false is requested.
        int sl = getAirCurrentValue(AirConditionCommand.Air_Wind_Int_Ext_Status_Str);
        if (newpower && sl == 0 || !newpower && sl == 1) {

            ArrayList<String> commandlist2 = new ArrayList<>();
            commandlist2.add(AirConditionCommand.AIR_WINDINTEXT_CMD_1);
            commandlist2.add(AirConditionCommand.AIR_WINDINTEXT_CMD_0);
            AirconditionSendCommand(commandlist2);
        } else {
            airConditionCallback.showdialog(0);
        }
    }


    /*
     *
     *INCOMMAND : SEND TO HW CMD
     *
     *
     * */
    public void AirconditionSendCommand(ArrayList<String> incommand) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        for (int i = 0; i < incommand.size(); i++) {
            // Delays are measured from the moment of posting, not from the previous frame. With
            // the usual two commands, both frames are due after 50 ms and run in posting order,
            // press first. Only a third entry (index 2) would wait one second.
            int delayTime = 50;
            if (i == 2)
                delayTime = 1 * 1000;
            // A final copy of the loop index is needed so the anonymous Runnable can capture it.
            final int getindex = i;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The hex string is converted to bytes only when the runnable runs, not when
                    // it is posted.
                    byte[] sendvalue = AirConditionCommand.hexStringToByteArray(incommand.get(getindex));
                    ICarInfoService service = m_CarInfoService;
                    if (service == null) {
                        return;
                    }
                    try {
                        // The service field is read when each runnable runs; the frame is skipped
                        // if it is not bound then.
                        service.sendBytes(sendvalue, sendvalue.length);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }, delayTime);
        }


    }


    /**
     * Turns an implicit service intent into an explicit one for use with
     * {@link Context#startService(Intent)} and
     * {@link Context#bindService(Intent, ServiceConnection, int)}.
     * Returns null unless exactly one service matches.
     */
    public Intent createExplicitFromImplicitIntent(Context context,
                                                   Intent implicitIntent) {

        //retrieve all services that can match the given intent
        PackageManager pm = context.getPackageManager();
        // Flags 0 asks for every service whose intent filter matches the action.
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        //make sure only one match is present
        if (resolveInfo != null && resolveInfo.size() == 1) {
            // With exactly one match, its package and class name identify the target component.
            ResolveInfo serviceInfo = resolveInfo.get(0);
            //get the class name and component name from the resolveInfo object
            String packageName = serviceInfo.serviceInfo.packageName;
            String className = serviceInfo.serviceInfo.name;
            ComponentName component = new ComponentName(packageName, className);
            //create a new intent, that can be used to launch the service
            Intent intent = new Intent(implicitIntent);
            // The copy keeps the action of the implicit intent and adds the explicit component
            // that bindService needs.
            intent.setComponent(component);
            return intent;
        }
        //no unique matching service was found
        return null;
    }

    private void debugLog(String message) {
    }

    /**
     * Moves the fan speed to the requested level by repeatedly pressing the up or down button,
     * chosen by comparing the current reading with the target. It gives up after seven
     * press/release pairs that do not reach the level. Runs in doInBackground so the 500 ms sleeps
     * stay off the main thread.
     */
    public static class airSetWindSpeed extends AsyncTask<Integer, String, String> {
        @Override
        public String doInBackground(Integer... integers) {
            ArrayList<String> commandlist2 = new ArrayList<>();
            int speed = integers[0];
            int nowspeed = getAirCurrentValue(AirConditionCommand.Air_WindVar_Status_Str);
            // i counts 500 ms ticks, retries counts completed pairs that missed the target, and
            // choosen records the direction, with 1 meaning up and 2 meaning down.
            int i = 0;
            int retries = 0;
            int choosen = 0;
            Log.i(TAG, "airSetWindSpeed: level = " + String.valueOf(speed));
            Log.i(TAG, "airSetWindSpeed: nowspeed = " + String.valueOf(nowspeed));

            // Example: a reading of 2 with a requested speed of 5 selects the up frames. Equal
            // values show the dialog and send nothing.
            if (nowspeed < speed) {
                commandlist2.add(AirConditionCommand.AIR_AIRUP_CMD_1);
                commandlist2.add(AirConditionCommand.AIR_AIRUP_CMD_0);
                choosen = 1;
            } else if (nowspeed > speed) {
                commandlist2.add(AirConditionCommand.AIR_AIRDW_CMD_1);
                commandlist2.add(AirConditionCommand.AIR_AIRDW_CMD_0);
                choosen = 2;
            } else {
                airConditionCallback.showdialog(0);
                return null;
            }


            while (true) {
                // Even ticks send the press frame and odd ticks send the release frame. A
                // RemoteException on either ends the task.
                if (i % 2 == 0) {
                    byte[] sendbytes1 = AirConditionCommand.hexStringToByteArray(commandlist2.get(0));
                    try {
                        m_CarInfoService.sendBytes(sendbytes1, sendbytes1.length);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        break;
                    }

                }
                if (i % 2 == 1) {

                    byte[] sendbytes2 = AirConditionCommand.hexStringToByteArray(commandlist2.get(1));
                    try {
                        m_CarInfoService.sendBytes(sendbytes2, sendbytes2.length);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        break;
                    }

                    // The speed is reread only after a release. Overshooting counts as done: up
                    // stops at a reading of at least the target, and down stops at a reading of at
                    // most it.
                    int nowspeed2 = getAirCurrentValue(AirConditionCommand.Air_WindVar_Status_Str);
                    if (choosen == 1 && nowspeed2 >= speed) {
                        break;
                    } else if (choosen == 2 && nowspeed2 <= speed) {
                        break;
                    }
                    // Example: if the reading never moves, retries reaches 7 after the seventh
                    // release, so at most seven presses are sent over about 6.5 seconds.
                    retries++;
                    if (retries >= 7) {
                        break;
                    }
                    Log.i(TAG, "airSetWindSpeed: nowspeed = " + String.valueOf(nowspeed2));
                }

                // The sleep spaces out each frame. An interrupt ends the loop, which is how a
                // cancelled task with interruption stops early.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }


                i++;
            }

            return null;
        }
    }

    /**
     * Presses the temperature-up button until the left temperature reading equals 255 or stops
     * changing. The string arguments are not used.
     */
    public static class airSetHighTemp extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... strings) {

            int i = 0;
            ArrayList<String> commandlist2 = new ArrayList<>();
            commandlist2.add(AirConditionCommand.AIR_TEMPUP_CMD_1);
            commandlist2.add(AirConditionCommand.AIR_TEMPUP_CMD_0);
            // The left reading serves as the progress value. The right side is never read.
            int tempvalue = getAirCurrentValue(AirConditionCommand.Air_LTemp_Status_Str);
            // The up button is pressed until the left temperature reading becomes 255 or stops
            // changing; if it already reads 255, only the dialog is shown.
            if (tempvalue == 255) {
                airConditionCallback.showdialog(0);
                return null;
            }

            while (true) {

                // Once started, a reading of 255 can only appear at an odd-tick reread, after
                // which this check stops the loop at the next tick.
                if (tempvalue == 255) {
                    break;
                }

                if (i % 2 == 0) {
                    byte[] sendbytes1 = AirConditionCommand.hexStringToByteArray(commandlist2.get(0));
                    try {
                        m_CarInfoService.sendBytes(sendbytes1, sendbytes1.length);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                // Each release is followed by a reread. Example: 40 becoming 42 continues, while
                // 42 staying 42 means the last press changed nothing, so the loop stops.
                if (i % 2 == 1) {
                    byte[] sendbytes2 = AirConditionCommand.hexStringToByteArray(commandlist2.get(1));
                    try {
                        m_CarInfoService.sendBytes(sendbytes2, sendbytes2.length);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        break;
                    }
                    int lastvalue = tempvalue;
                    tempvalue = getAirCurrentValue(AirConditionCommand.Air_LTemp_Status_Str);
                    if (tempvalue == lastvalue) {
                        break;
                    }
                }

                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                i++;
            }
            return null;
        }
    }

    /**
     * Steps the left temperature toward a requested value by repeated up or down presses,
     * rechecking the direction on every press. The reading is compared against twice the requested
     * value, accepting one unit either side.
     */
    public static class setACtemp extends AsyncTask<Integer, String, String> {

        private LoggingUseCase loggingUseCase;

        public setACtemp(LoggingUseCase loggingUseCase) {
            this.loggingUseCase = loggingUseCase;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Example: a request of 22 gives tempAc 44, so readings 43, 44 or 45 end the loop. A
         * request of 0 gives a window of -1 to 1 that already holds the initial 0, so the loop
         * never runs and nothing is read or sent.
         */
        @Override
        public String doInBackground(Integer... integers) {
            ArrayList<String> commandlist2 = new ArrayList<>();
            int tempAc = integers[0];
            tempAc = tempAc * 2;
            int i = 0;
            // dialog stays 1 until the first press is sent. The dialog therefore appears only when
            // the very first reading is already in the window.
            int dialog = 1;  //first request dialog
            // Direction codes: 1 is down because of reading 255, 2 is up because of reading 254, 3
            // is up toward the target and 4 is down toward the target. The frame list is rebuilt
            // only when the code changes.
            int choose = 0; // command direction chosen so far
            int tempvalue = 0;
            while (tempvalue != tempAc && tempvalue != tempAc - 1 && tempvalue != tempAc + 1) {
                // Even ticks read the temperature and send the press frame, odd ticks send the
                // release frame, 500 ms apart. The loop ends when the reading lands in the window,
                // a press fails to bring it closer, the task is interrupted or the final else
                // branch is taken.
                if (i % 2 == 0) {
                    // lastvalue keeps the previous reading for the progress check. On the first
                    // pass it is the initial 0, but that check is skipped while dialog is 1.
                    int lastvalue = tempvalue;
                    tempvalue = getAirCurrentValue(AirConditionCommand.Air_LTemp_Status_Str);
                    Log.d("LOCHV", "AirConditionSelectTempAcSet: " + String.valueOf(tempvalue));
                    debugLog("AirConditionSelectTempAcSet: " + String.valueOf(tempvalue));
                    if (tempvalue == tempAc || tempvalue == tempAc - 1 || tempvalue == tempAc + 1) {
                        if (dialog == 1) {
                            if(airConditionCallback!=null) {
                                airConditionCallback.showdialog(0);
                            }else {
                                Log.e(TAG, "airConditionCallback is null");
                                debugLog("airConditionCallback is null");
                            }
                        }
                        break;
                    }
                    // After any press, the loop stops if the new reading is not strictly closer to
                    // the target. Example: a target of 44 with a last reading of 40 stops at 40 or
                    // 48 but continues at 42.
                    if (dialog == 0 && Math.abs(tempAc - tempvalue) >= Math.abs(tempAc - lastvalue)) {
                        break;
                    }
                    // The readings 255 and 254 are handled before the numeric comparison and force
                    // down and up respectively, whatever the target.
                    if (tempvalue == 255) {
                        if (choose == 0 || choose != 1) {
                            commandlist2.clear();
                            commandlist2.add(AirConditionCommand.AIR_TEMPDW_CMD_1);
                            commandlist2.add(AirConditionCommand.AIR_TEMPDW_CMD_0);
                            choose = 1;
                        }
                    } else if (tempvalue == 254) {
                        if (choose == 0 || choose != 2) {
                            commandlist2.clear();
                            commandlist2.add(AirConditionCommand.AIR_TEMPUP_CMD_1);
                            commandlist2.add(AirConditionCommand.AIR_TEMPUP_CMD_0);
                            choose = 2;
                        }
                    } else if (tempAc > tempvalue) {
                        if (choose == 0 || choose != 3) {
                            commandlist2.clear();
                            commandlist2.add(AirConditionCommand.AIR_TEMPUP_CMD_1);
                            commandlist2.add(AirConditionCommand.AIR_TEMPUP_CMD_0);
                            choose = 3;
                        }
                    } else if (tempAc < tempvalue) {
                        if (choose == 0 || choose != 4) {
                            commandlist2.clear();
                            commandlist2.add(AirConditionCommand.AIR_TEMPDW_CMD_1);
                            commandlist2.add(AirConditionCommand.AIR_TEMPDW_CMD_0);
                            choose = 4;
                        }
                    } else {
                        break;
                    }

                    // A failed press is only printed. Unlike the fan task, the loop goes on and
                    // the next reading decides.
                    byte[] sendbytes1 = AirConditionCommand.hexStringToByteArray(commandlist2.get(0));
                    try {
                        m_CarInfoService.sendBytes(sendbytes1, sendbytes1.length);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // Clearing dialog here enables the progress check from the next reading on.
                    dialog = 0;

                }

                if (i % 2 == 1) {

                    // The release frame comes from the list filled at the preceding even tick, so
                    // it always matches the last press direction.
                    byte[] sendbytes2 = AirConditionCommand.hexStringToByteArray(commandlist2.get(1));
                    try {
                        m_CarInfoService.sendBytes(sendbytes2, sendbytes2.length);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                }

                // Only an interrupt breaks out here. Otherwise the while condition is re-evaluated
                // with the latest reading.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
                i++;
            }

            return null;
        }

        private void debugLog(String message) {
        }
    }

    /**
     * Cycles the left seat heating level with a single button until the reading equals the
     * requested level.
     */
    public static class airSetLeftSeatHeat extends AsyncTask<Integer, String, String> {

        private LoggingUseCase loggingUseCase;

        public airSetLeftSeatHeat(LoggingUseCase loggingUseCase) {
            this.loggingUseCase = loggingUseCase;
        }

        @Override
        public String doInBackground(Integer... integers) {
            ArrayList<String> commandlist2 = new ArrayList<>();
            // The first reading is kept as startLevel and also drives the check at the top of the
            // loop.
            int tempvalue = getAirCurrentValue(AirConditionCommand.Air_LeftSeatHot_Status_Str);
            int actLevel = integers[0];
            int i = 0;
            int dialog = 1; //first request dialog
            // Example: if the readings cycle 0, 1, 2, 3, 0, a target of 2 from 0 stops after two
            // presses. A target of 5 stops when 0 returns, after four presses.
            int startLevel = tempvalue;
            // A single button is pressed repeatedly with no direction, so the level steps until
            // the reading equals actLevel; the loop also stops once the reading comes back to the
            // starting level, since a level the reading never reports cannot be reached.
            commandlist2.add(AirConditionCommand.AIR_HEATLEFTSEAT_CMD_1);
            commandlist2.add(AirConditionCommand.AIR_HEATLEFTSEAT_CMD_0);
            while (true) {
                // If the first reading already equals the requested level, the loop exits here
                // and shows the dialog.
                if (tempvalue == actLevel) {
                    airConditionCallback.showdialog(0);
                    break;
                }
                // The level is reread only on even ticks, just before the next press. The release
                // on the odd tick is not followed by a reading.
                if (i % 2 == 0) {
                    tempvalue = getAirCurrentValue(AirConditionCommand.Air_LeftSeatHot_Status_Str);
                    Log.d(TAG, "LeftHeatSeatControl: " + String.valueOf(tempvalue));
                    debugLog("LeftHeatSeatControl: " + String.valueOf(tempvalue));
                    if (tempvalue == actLevel) {
                        if (dialog == 1) {
                            airConditionCallback.showdialog(0);
                        }
                        break;
                    }
                    // Reaching startLevel again after at least one press means the full cycle was
                    // walked without meeting the target.
                    if (dialog == 0 && tempvalue == startLevel) {
                        break;
                    }

                    byte[] sendbytes1 = AirConditionCommand.hexStringToByteArray(commandlist2.get(0));
                    try {
                        m_CarInfoService.sendBytes(sendbytes1, sendbytes1.length);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    // After the first press the dialog is no longer shown, even when the target is
                    // reached later.
                    dialog = 0;
                }
                if (i % 2 == 1) {
                    byte[] sendbytes2 = AirConditionCommand.hexStringToByteArray(commandlist2.get(1));
                    try {
                        m_CarInfoService.sendBytes(sendbytes2, sendbytes2.length);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                // An interrupt is printed and the loop continues. Only the level checks end this
                // task.
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                i++;
            }
            return null;
        }

        private void debugLog(String message) {
        }
    }
}
