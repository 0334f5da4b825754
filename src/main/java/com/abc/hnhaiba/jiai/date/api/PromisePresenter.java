/*
 * Gathers independent helpers for VIP state, greetings, ages, counts, durations, labels, share
 * links and paging. Several read the system clock or the default Calendar, and the rest depend
 * only on their arguments. No state is shared and no method calls another, so calls can come in
 * any order. getAgeFromBirthday and calculateAge share one algorithm, as do formatCallDuration and
 * formatVoiceDuration, so changing one leaves the other as it is.
 */
package com.abc.hnhaiba.jiai.date.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {

    protected boolean isVipExpired(long endTime) {
        // Zero or below counts as never having VIP and so as expired; an endTime equal to the
        // current millisecond is not yet expired.
        return endTime <= 0 || endTime < System.currentTimeMillis();
    }

    /** 打招呼冷却30秒；次数达到5次后不可再打招呼 */
    private boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily cap is checked before the clock, so after 5 greetings the cooldown no longer
        // matters; a lastGreetTime of 0 passes the cooldown because the gap to now is huge.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
    }

    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year less while this year's month and day are below the birth month and day: a year gap
        // of 24 with 9 April against 18 July gives 23.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday later than today yields a negative age, which is clamped to 0.
        return Math.max(age, 0);
    }

    /** 访客数：0人不显示，过千显示k，过万显示w */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            // Float division with one decimal: 1500 gives "1.5k" and 25000 gives "2.5w"; zero and
            // negatives give an empty string.
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    /** 折扣限定在0-100之间 */
    private int calculateDiscountPrice(int originPrice, int discount) {
        int safeDiscount = Math.max(0, Math.min(100, discount));
        // The integer division truncates: 199 at 85 gives 16915 / 100 = 169.
        return originPrice * safeDiscount / 100;
    }

    public String resolveSexLabel(String sex) {
        // The literal is the receiver, so a null sex is safe and falls through to "Unknown"; "m"
        // counts as male.
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        } else {
            return "Unknown";
        }
    }

    private String formatCallDuration(int second) {
        int safeSecond = Math.max(second, 0);
        int hour = safeSecond / 3600;
        // The hour remainder is split into minutes, then seconds: 3725 s gives "1:02:05"; under an
        // hour the hour part is dropped, so 65 gives "01:05".
        int minute = safeSecond % 3600 / 60;
        int sec = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    public static boolean canRecallMessage(long sentTime) {
        if (sentTime <= 0) return false;
        // Recall is allowed up to and including 300000 ms (5 minutes) after sending; a sentTime of
        // 0 or below is refused.
        return System.currentTimeMillis() - sentTime <= 5 * 60 * 1000;
    }

    private static String formatVoiceDuration(int second) {
        // Same output as formatCallDuration; negative seconds become "00:00".
        int safeSecond = Math.max(second, 0);
        int hour = safeSecond / 3600;
        int minute = safeSecond % 3600 / 60;
        int sec = safeSecond % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, sec);
        }
        return String.format(Locale.US, "%02d:%02d", minute, sec);
    }

    /** 发布动态：内容为空时必须有图片，内容不超过500字 */
    public boolean checkPostContent(String content, int imageCount) {
        // Null is treated as empty, so null content with images passes; length is measured after
        // trimming edge whitespace.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 500;
    }

    private static String formatCommentCount(int count) {
        if (count <= 0) {
            // Zero and negatives show "0", where formatVisitorCount shows nothing.
            return "0";
        } else if (count < 1000) {
            return String.valueOf(count);
        } else if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1fw", count / 10000f);
        }
    }

    protected String formatVipExpireDate(long endTime) {
        if (endTime <= 0) return "";
        // Rendered in the default time zone with a "Valid until" prefix; an endTime of 0 or below
        // gives an empty string.
        return "Valid until " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(endTime));
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Same month-and-day test as getAgeFromBirthday: before this year's birthday the year gap
        // drops by one.
        if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    public int resolveClosenessLevel(int closeness) {
        // Each threshold that closeness meets or passes adds one level, giving 0 to 5: 300 meets
        // 10, 99 and 204, so the level is 3.
        int[] thresholds = {10, 99, 204, 520, 1314};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            }
        }
        return level;
    }

    /** 消息通知内容最多13个字，超出用...代替 */
    private String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the 13-character cut, so a multi-line message is measured
        // as one line.
        String text = content.replace("\n", " ").trim();
        if (text.length() > 13) {
            return text.substring(0, 13) + "...";
        }
        return text;
    }

    private String buildShareLink(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the base already has a query string and "?" otherwise, so a base ending
        // "?a=1" gets "&code=abc".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "code=" + inviteCode;
    }

    private static String formatCentToYuan(long cent) {
        String text = String.format(Locale.US, "%.2f", cent / 100.0);
        // Whole yuan amounts lose ".00": 200 gives "2", 205 gives "2.05".
        return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
    }

    protected String buildUserTagText(String[] labels) {
        if (labels == null || labels.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank labels are skipped without using a slot; at most 4 trimmed labels are
        // joined with ", ".
        for (String label : labels) {
            if (label == null || label.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(label.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    public static String formatLastActiveTime(long lastActiveTime) {
        // Same thresholds as getOnlineStatusText in PromiseParser: under 10 minutes "Online",
        // under 60 in minutes, under 1440 in whole hours.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 1440) {
            return "Active " + (minutes / 60) + " h ago";
        }
        return "Offline";
    }

    /** 小于页大小不继续拉取 */
    public boolean hasMoreData(int lastPageSize, int pageSize) {
        // Equal sizes still allow another request; a pageSize of 0 or below stops.
        return pageSize > 0 && lastPageSize >= pageSize;
    }

}
