/*
 * Groups field-free formatting and checking helpers that can be called in any order. calculateAge,
 * getVipRemainDays and getOnlineStatusText read the current clock, and calculateAge and
 * formatVipExpireDate use the default time zone or locale, so their results depend on when and
 * where they run. appendInviteCode and buildShareLink build the same string.
 */
package com.abc.hnhaiba.jiai.anniversary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DiaryParser  {

    public int calculateExpPercent(long currentExp, long levelMinExp, long levelMaxExp) {
        if (levelMaxExp <= levelMinExp){
            return 100;
        }
        // Scales progress inside the level to 0..100 and clamps it, for example 150 exp in a
        // 100..300 level gives 50*100/200 = 25; an empty or inverted range reports 100.
        long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
        return (int)Math.max(0,Math.min(100,progress));
    }

    private static String appendInviteCode(String url, String inviteCode) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // Uses & when the URL already has a query string, and otherwise ?.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "code=" + inviteCode;
    }

    /**
     * Gives the same result as appendInviteCode for every input.
     */
    private static String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "code=" + inviteCode;
    }

    public static String formatVoiceDuration(int seconds) {
        // Negative input clamps to zero, and hours show only when nonzero, for example 3725 s
        // gives "1:02:05" and 65 s gives "01:05".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, remainSeconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, remainSeconds);
    }

    protected int getNextPageOffset(int currentOffset, int pageSize) {
        // Each part clamps to zero, so a negative offset restarts at the page size.
        return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static int getVipRemainDays(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return 0;
        }
        // Rounds up to whole days by adding one day minus 1 ms before dividing, so 1 ms left gives
        // 1 and exactly two days gives 2.
        return (int) ((leftTime + 24 * 3600 * 1000 - 1) / (24 * 3600 * 1000));
    }

    private static String buildThumbnailUrl(String imgUrl, int width) {
        // Returns the input as it is when it is null or empty or the width is not positive.
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) {
            return imgUrl;
        }
        String separator = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + separator + "thumb=" + width;
    }

    public boolean isValidPhone(String mobileNumber) {
        return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
    }

    private int calculateAge(long birthTime) {
        if (birthTime <= 0) {
            return 0;
        }
        // Both calendars use the default time zone; a birth time in the future gives a negative
        // age, which clamps to 0.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's birthday has not been reached.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public String limitNicknameLength(String nickname, int maxNameLength) {
        if (nickname == null){
            return "";
        }
        // A non-positive maxNameLength turns truncation off; the result can reach maxNameLength +
        // 3 characters.
        if (maxNameLength>0 && nickname.length() > maxNameLength){
            return nickname.substring(0,maxNameLength) + "...";
        }
        return nickname;
    }

    public static int calculateProfileCompletion(String avatar, String nickname, String bio, int photoCount) {
        int score = 0;
        // The avatar counts when not empty, while nickname and bio need some non-whitespace text.
        if (avatar != null && !avatar.isEmpty()) {
            score += 30;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 20;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        // The avatar at 30, two fields at 20 each plus 5 per photo up to 6 reach at most 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) {
            return true;
        }
        // No earlier time always shows a divider; otherwise one shows when the gap exceeds 180000
        // ms in either direction.
        return Math.abs(currentTime - lastTime) > 3 * 60 * 1000;
    }

    private static String formatHeightWeight(int height, int weight) {
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm");
        }
        if (weight > 0) {
            // The comma goes in only after a height was written, for example (170, 60) gives
            // "170cm, 60kg" and (0, 60) gives "60kg".
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(weight).append("kg");
        }
        return builder.toString();
    }

    public String appendImageResizeParam(String imgUrl, int width) {
        if (imgUrl == null || imgUrl.isEmpty() || width <= 0) {
            return imgUrl;
        }
        String separator = imgUrl.contains("?") ? "&" : "?";
        // Appends a width-based resize parameter, for example width 200 adds
        // "x-oss-process=image/resize,w_200".
        return imgUrl + separator + "x-oss-process=image/resize,w_" + width;
    }

    private String resolveZodiacSign(int month, int day) {
        String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
                "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // first day of the following sign within each month
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        if (month < 1 || month > 12) {
            return "";
        }
        // Uses the same cutoff mapping as DiaryManager.resolveZodiacSign; day is unchecked, so day
        // 40 counts as past the cutoff.
        int index = day < days[month - 1] ? month - 1 : month;
        return signs[index % 12];
    }

    public static String getDistanceText(double meters) {
        if (meters < 0) {
            return "";
        } else if (meters < 1000) {
            // Below 1000 the meters are truncated, for example 999.9 gives "999m"; above that,
            // kilometres print with one decimal, for example 2345 gives "2.3km".
            return (int) meters + "m";
        }
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    public String formatVipExpireDate(long vipExpireTime) {
        if (vipExpireTime <= 0) {
            return "";
        }
        // Builds a new formatter on each call, with the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + formatter.format(new Date(vipExpireTime));
    }

    public static boolean isValidVerifyCode(String smsCode) {
        // Needs exactly four characters, each passing Character.isDigit.
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getOnlineStatusText(long lastActiveTime) {
        // Minutes since last activity are truncated, for example 150 minutes gives "Active 2 h
        // ago"; a future time gives a negative count and shows "Online".
        long deltaMinutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000);
        if (deltaMinutes < 3) {
            return "Online";
        } else if (deltaMinutes < 60) {
            return "Active " + deltaMinutes + " min ago";
        } else if (deltaMinutes < 24 * 60) {
            return "Active " + deltaMinutes / 60 + " h ago";
        }
        return "Offline";
    }


    private static boolean hasMoreData(int receivedCount, int total) {
        // True only when a positive total is known and has not yet been reached.
        return total > 0 && receivedCount < total;
    }
}
