/*
 * Holds no fields; each method maps its arguments to a display string, flag or number without
 * calling the others. The time-based checks and formats depend on the moment of the call, through
 * System.currentTimeMillis() or a Calendar in the default time zone. Several methods map null,
 * empty or out-of-range input to fallbacks such as an empty string, 0, 1 or false.
 */
package com.abc.hnhaiba.jiai.anniversary.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TravelReporter {

    /**
     * A message is recallable for 120,000 ms after sendTime, inclusive. A non-positive sendTime
     * counts as unset and gives false.
     */
    public boolean canRecallMessage(long sendTime){
        if(sendTime<=0){
            return false;
        }
        return (System.currentTimeMillis()-sendTime)<=120_000L;
    }

    public boolean checkMobileNumber(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    private String buildNotificationContent(String text) {
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        // Text over 30 characters keeps its first 30 plus "...", so 31 characters come back as 33.
        return text.length() > 30 ? text.substring(0, 30) + "..." : text;
    }

    private int computeLikeCountAfterToggle(int count, boolean liked) {
        return liked ? count + 1 : Math.max(0, count - 1);
    }

    protected String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    private String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // Keeps the first three and last four characters, so "13812345678" shows as "138****5678".
        // Null, or anything under seven characters, is returned unchanged.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("official_") || "8888".equals(conversationId);
    }

    /**
     * Negative input becomes 0, and hours show only when nonzero, so 125 gives "02:05" and 3725
     * gives "1:02:05".
     */
    protected String formatCallDuration(int durationSeconds) {
        durationSeconds = Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String formatVoiceDuration(int totalSeconds) {
        totalSeconds = Math.max(totalSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static String getConstellation(int month, int day) {
        if(month<1||month>12){
            return "";
        }
        String[] constellations = {"Capricorn","Aquarius","Pisces","Aries","Taurus","Gemini","Cancer","Leo","Virgo","Libra","Scorpio","Sagittarius"};
        // endDays[i] is the first day of month i+1 that belongs to the next sign, and
        // constellations[i] is the sign that ends in month i+1.
        int[] endDays = {20,19,21,20,21,22,23,23,23,24,23,22};
        int index = month -1;
        if(day < endDays[index]){
            index = month-1;
        }else{
            // month % 12 wraps December to index 0, so (12, 22) gives Capricorn while (12, 21)
            // gives Sagittarius.
            index=month%12;
        }
        return constellations[index];
    }

    private boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * Zero or negative millis gives 0, and the result is floored at 0 so a future birthday never
     * yields a negative age.
     */
    public int calculateAge(long birthday){
        if(birthday <=0){
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR)-birth.get(Calendar.YEAR);
        // Comparing month and day subtracts one while this year's birth day is still ahead.
        if(today.get(Calendar.MONTH)<birth.get(Calendar.MONTH)||(today.get(Calendar.MONTH)==birth.get(Calendar.MONTH)&&today.get(Calendar.DAY_OF_MONTH)<birth.get(Calendar.DAY_OF_MONTH))){
            age--;
        }
        return Math.max(age,0);
    }

    public String formatMomentPublishTime(long publishTime){
        Calendar now = Calendar.getInstance();
        Calendar input = Calendar.getInstance();
        input.setTimeInMillis(publishTime);
        if(now.get(Calendar.YEAR)!=input.get(Calendar.YEAR)){
            return new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault()).format(input.getTime());
        }
        // The year check runs first, so this only compares days within one year. A post on the
        // previous year's last day shows a full date rather than "yesterday", and a future post
        // falls through to MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR)-input.get(Calendar.DAY_OF_YEAR);
        if(diffDay ==0){
            return new SimpleDateFormat("HH:mm",Locale.getDefault()).format(input.getTime());
        }else if(diffDay == 1){
            return "yesterday";
        }else{
            return new SimpleDateFormat("MM-dd",Locale.getDefault()).format(input.getTime());
        }
    }

    private long calculateCallCost(int durationSeconds, int pricePerMinute) {
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Partial minutes round up, so 61 seconds gives (61 + 59) / 60 = 2 billed minutes.
        int minutes = (durationSeconds + 59) / 60;
        return minutes * (long) pricePerMinute;
    }

    /**
     * Weights are 30 for a non-empty avatar, 20 each for non-blank workInfo and hometown, and 5
     * per photo up to six, so the score reaches 100 when all are present.
     */
    public int getInfoCompleteness(String avatar,String workInfo,String hometown,int photoCount){
        int score = 0;
        if(avatar!=null&&!avatar.isEmpty()){
            score +=30;
        }
        if(workInfo != null && ! workInfo.trim().isEmpty()){
            score +=20;
        }
        if(hometown !=null && !hometown.trim().isEmpty()){
            score +=20;
        }
        score += Math.min(photoCount, 6)*5;
        return Math.min(score,100);
    }

    /**
     * Blank or unparsable input falls back to 1, so " 42 " gives 42 and "4.2" gives 1.
     */
    public int parseSafeInt(String value){
        if(value == null || value.trim().isEmpty()){
            return 1;
        }
        try{
            return Integer.parseInt(value.trim());
        }catch (NumberFormatException e){
            return 1;
        }
    }

    public long calculateGiftTotal(int count,int price){
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(price,1);
        // Count floors at 0 and price at 1. Widening both to long keeps the product from
        // overflowing int, so (3, 0) gives 3.
        return (long) safeCount * (long) safePrice;
    }

    protected String getDistanceText(double distanceMeter){
        if(distanceMeter<0){
            return "";
        }
        if(distanceMeter <1000){
            return (int) distanceMeter +"m";
        }
        return String.format(Locale.US,"%.1fkm",distanceMeter/1000f);
    }

    private String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            default: return "";
        }
    }

    private static boolean hasMoreData(int currentCount, int totalCount) {
        // True only while currentCount is below a positive totalCount. A zero or negative total is
        // always false.
        return totalCount > 0 && currentCount < totalCount;
    }
}
