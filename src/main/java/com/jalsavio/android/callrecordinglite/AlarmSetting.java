package com.jalsavio.android.callrecordinglite;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class AlarmSetting{

    Context ctx;

    public AlarmSetting(Context c) {
        //전체 이벤트 디스패치를 담당하는 객체로 서비스 시작 및 종료등의 요청을 수행할 수 있다.
        //각각의 요청은 intent로 기술되며 시스템은 컴포넌트를 위치시키고 필요하면 만들고 요청절차에 따라 수행한다.
        super();
        this.ctx  =c;
    }
    /**
     * iStartTime needs fields at fixed offsets: year 0-4, month 5-7, day 8-10, hour 11-13 and
     * minute 14-16. iAlarm is a count of minutes before the start, and iDate must parse as an int,
     * otherwise NumberFormatException is thrown.
     */
    public void SetTodoAlarmStr(String todoStr, String iDate, String iStartTime, String iAlarm) {
        Calendar compC = Calendar.getInstance();
        Calendar alarmC = Calendar.getInstance();

        int Alarm_Tne = Integer.parseInt(iAlarm);

        // An iAlarm value of 99 means no alarm is scheduled.
        if (Alarm_Tne == 99 ) {
            // 안울림인경우
        } else {

            String aYear = iStartTime.substring(0, 4);
            String aMonth = iStartTime.substring(5, 7);
            String aDay = iStartTime.substring(8, 10);
            String aHour = iStartTime.substring(11, 13);
            String aMinute = iStartTime.substring(14,16);

            alarmC.set(Calendar.YEAR, Integer.parseInt(aYear));
            // Calendar months are zero-based, so the parsed month is reduced by one.
            alarmC.set(Calendar.MONTH, Integer.parseInt(aMonth) - 1);
            alarmC.set(Calendar.DAY_OF_MONTH, Integer.parseInt(aDay));
            alarmC.set(Calendar.HOUR_OF_DAY, Integer.parseInt(aHour));
            // Seconds and milliseconds are not set here, so they keep the values of the moment
            // getInstance() was called.
            alarmC.set(Calendar.MINUTE, Integer.parseInt(aMinute));

            // Worked example: a start of 14:30 with iAlarm "10" gives 14:20. With iAlarm "45" it
            // gives 13:45, because add() carries the change across the hour and the day.
            alarmC.add(Calendar.MINUTE, -Integer.parseInt(iAlarm));

            compC.setTimeInMillis(System.currentTimeMillis());
            if (compC.getTimeInMillis() < alarmC.getTimeInMillis()) {
                AlarmManager alarms = (AlarmManager) ctx.getSystemService(ctx.ALARM_SERVICE);

                Intent intent = new Intent(ctx, AlarmReceiver.class);

                intent.putExtra("msg", todoStr);

                PendingIntent sender = PendingIntent.getBroadcast(ctx, 10000 + Integer.parseInt(iDate),
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);

                alarms.set(AlarmManager.RTC_WAKEUP, alarmC.getTimeInMillis(),
                        sender);
                // ////////////////////////////////////////////////////////
                // // 10000 + iDate req code
            }
        }
    }
    /**
     * alarmDate has to be the same value that was passed as iDate. Intent matching ignores extras,
     * so the intent here needs no "msg".
     */
    public void DeleteTodoAlarm(String alarmDate){
        AlarmManager alarms = (AlarmManager)ctx.getSystemService(ctx.ALARM_SERVICE);

        Intent intent = new Intent(ctx, AlarmReceiver.class);

        PendingIntent sender =
            PendingIntent.getBroadcast(ctx, 10000+Integer.parseInt(alarmDate), intent, 0);
        alarms.cancel(sender);
        sender.cancel();
    }
    public void SetEndDateAlarm(String endDateStr, String iSeq, String endDate, String notifyTerm){

        Calendar compC = Calendar.getInstance();
        Calendar alarmC = Calendar.getInstance();

        String aYear = endDate.substring(0, 4);
        String aMonth = endDate.substring(5, 7);
        String aDay = endDate.substring(8, 10);

        alarmC.set(Calendar.YEAR, Integer.parseInt(aYear));
        alarmC.set(Calendar.MONTH, Integer.parseInt(aMonth) - 1);
        alarmC.set(Calendar.DAY_OF_MONTH, Integer.parseInt(aDay));
        alarmC.set(Calendar.HOUR_OF_DAY, 10);
        alarmC.set(Calendar.MINUTE, 14);

        alarmC.add(Calendar.MONTH, -Integer.parseInt(notifyTerm));

        compC.setTimeInMillis(System.currentTimeMillis());
        if (compC.getTimeInMillis() < alarmC.getTimeInMillis()) {
            AlarmManager alarms = (AlarmManager) ctx.getSystemService(ctx.ALARM_SERVICE);

            Intent intent = new Intent(ctx, AlarmReceiver.class);

            // The message is endDateStr and fixed text, with notifyTerm placed inside that text.
            intent.putExtra("msg", endDateStr + "\ufffd\ufffd \ufffd\uc38c\ufffd\ufffd \uf9cd\ufffd\u7337\ufffd\ufffd\ufffd "+notifyTerm+"\u5a9b\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd.");

            PendingIntent sender = PendingIntent.getBroadcast(ctx, 50000 + Integer.parseInt(iSeq),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            alarms.set(AlarmManager.RTC_WAKEUP, alarmC.getTimeInMillis(),
                    sender);
            // ////////////////////////////////////////////////////////
            // // 50000 + iSeq req code
        }
    }
    public void ModifyEndDateAlarm(){

    }
    public void DeleteEndDateAlarm(String iSeq){
        AlarmManager alarms = (AlarmManager)ctx.getSystemService(ctx.ALARM_SERVICE);

        Intent intent = new Intent(ctx, AlarmReceiver.class);

        // Request code 50000 + iSeq must match the code used in SetEndDateAlarm for the cancel to
        // find the alarm.
        PendingIntent sender = PendingIntent.getBroadcast(ctx, 50000+Integer.parseInt(iSeq), intent, 0);
        alarms.cancel(sender);
        sender.cancel();
    }

    public void SetBootAlarm(){
    }

    /**
     * Fires AlarmReceiver 30 seconds from now, using request code 0 and an intent with no "msg"
     * extra.
     */
    public void SetAlarmF(){
        AlarmManager am = (AlarmManager)ctx.getSystemService(ctx.ALARM_SERVICE);
        Intent i = new Intent(ctx, AlarmReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(ctx, 0, i, 0);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 30);

        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),sender);

    }

}
