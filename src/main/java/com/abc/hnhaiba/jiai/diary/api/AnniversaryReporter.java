/*
 * Formats and checks values for chat lists, posts, profiles, VIP labels and moments. Most outputs
 * are relative times measured against the device clock, with dates rendered in the default locale
 * and time zone. The class keeps no fields and its methods do not call one another, so each can be
 * used alone.
 */
package com.abc.hnhaiba.jiai.diary.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnniversaryReporter {

    /**
     * Buckets elapsed time as follows: under 60 s gives "just now", and under an hour gives whole
     * minutes (150000 ms gives "2 min ago"). Under a day gives whole hours, and anything older
     * gives "MM-dd HH:mm". A future time makes the difference negative, so it also shows "just
     * now".
     */
    public String getChatTimeLabel(long time) {
        long diff = System.currentTimeMillis() - time;
        SimpleDateFormat format;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60 / 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 60 / 60 / 1000) + " h ago";
        } else {
            format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(time));
        }
    }

    public String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        return "SVIP" + level;
    }

    public boolean checkMobileNumber(String number) {
        // String.matches needs the whole string to match: exactly 11 digits, starting with 1 and
        // then 3–9. Spaces or a "+86" prefix make it fail.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    /**
     * Keeps the first three and last four characters, so "13812345678" gives "138****5678". Null
     * or strings shorter than 7 characters come back unchanged.
     */
    public String maskPhoneNumber(String number) {
        if (number == null || number.length() < 7) return number;
        return number.substring(0, 3) + "****" + number.substring(number.length() - 4);
    }

    public String formatPriceText(long priceCents) {
        String price = String.format(Locale.US, "%.2f", priceCents / 100.0);
        return price.endsWith(".00") ? price.substring(0, price.length() - 3) : price;
    }

    public int calculateAge(long birthday) {
        if (birthday <= 0) return 0;
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.MONTH) < birth.get(java.util.Calendar.MONTH)
                || (now.get(java.util.Calendar.MONTH) == birth.get(java.util.Calendar.MONTH)
                && now.get(java.util.Calendar.DAY_OF_MONTH) < birth.get(java.util.Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * Output depends on the year and the day: within the current year, today gives "HH:mm", the
     * previous day gives "yesterday", and other days give "MM-dd". Other years give "yyyy-MM-dd",
     * so a Dec 31 post viewed on Jan 1 shows the full date, not "yesterday". A later day in the
     * same year makes dayDiff negative and falls to "MM-dd".
     */
    private static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "yesterday";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    /* 判断是否为系统/官方会话（会话ID以特定前缀或为特定ID） */
    private static boolean isSystemConversation(String conversationId) {
        if (conversationId == null || conversationId.isEmpty()) return false;
        // 约定：系统会话ID以 "official_" 开头，或者为特定数字ID（10001）
        return conversationId.startsWith("official_")
                || "10001".equals(conversationId);
    }

    /* 判断用户是否为官方账号 */
    private boolean isOfficialAccount(String userId) {
        if (userId == null || userId.isEmpty()) return false;
        // 约定：官方账号ID以 "sys_" 开头，或者为特定数字ID（10001）
        return userId.startsWith("sys_") || "10001".equals(userId);
    }

    /* 格式化距离文本：>=1000 显示 x.xkm，<1000 显示 xm，负数返回空字符串 */
    private static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The cast truncates, so 999.9 gives "999m".
            return (int) distanceMeters + "m";
        }
        // 1234 m gives "1.2km". Locale.US keeps a dot as the decimal mark.
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000);
    }

    /* 判断消息是否可撤回：发送时间在5分钟内（300秒）内返回true */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) return false;
        long now = System.currentTimeMillis();
        // The boundary is inclusive, so exactly 300000 ms still counts. A sendTime in the future
        // gives a negative gap and is also allowed.
        return (now - sendTime) <= 5 * 60 * 1000;
    }

    /**
     * Buckets whole elapsed minutes: under 10 gives "Online", and under an hour gives minutes.
     * Under a day gives floored hours (90 minutes gives "Active 1 h ago"), and a day or more gives
     * "Offline".
     */
    public static String formatLastActiveTime(long timestamp) {
        long diff = System.currentTimeMillis() - timestamp;
        long minutes = diff / (60 * 1000);
        if (minutes < 10) {
            return "Online";
        } else if (minutes < 60) {
            return "Active " + minutes + " min ago";
        } else if (minutes < 24 * 60) {
            return "Active " + (minutes / 60) + " h ago";
        } else {
            return "Offline";
        }
    }

    /* 格式化会话最后时间：1分钟内显示 just now，1小时内显示分钟，1天内显示小时，否则显示 MM-dd HH:mm */
    protected String formatConversationTime(long timestamp) {
        // Uses the same thresholds and "MM-dd HH:mm" pattern as getChatTimeLabel, so both give the
        // same label for the same timestamp.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / 60 / 1000) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / 60 / 60 / 1000) + " h ago";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return format.format(new Date(timestamp));
        }
    }

    /* 根据出生月日计算星座名称 */
    public static String resolveZodiacSign(int month, int day) {
        if (month < 1 || month > 12) return "";
        final String[] signs = {
                "Capricorn",   // 摩羯座 12.22-1.19
                "Aquarius",    // 水瓶座 1.20-2.18
                "Pisces",      // 双鱼座 2.19-3.20
                "Aries",       // 白羊座 3.21-4.19
                "Taurus",      // 金牛座 4.20-5.20
                "Gemini",      // 双子座 5.21-6.21
                "Cancer",      // 巨蟹座 6.22-7.22
                "Leo",         // 狮子座 7.23-8.22
                "Virgo",       // 处女座 8.23-9.22
                "Libra",       // 天秤座 9.23-10.23
                "Scorpio",     // 天蝎座 10.24-11.22
                "Sagittarius"  // 射手座 11.23-12.21
        };
        // startDays[i] is the first day of the sign that begins in month i+1. For (3, 21), index 2
        // moves to 3, giving "Aries", while (3, 20) stays at "Pisces". The day is not checked
        // against month length.
        final int[] startDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= startDays[index]) {
            index = month; // 已进入下一星座
        }
        // December 22 or later sets index to 12, and the modulo wraps it back to "Capricorn".
        return signs[index % 12];
    }

    /* 格式化语音消息时长：秒数 → mm:ss 或 h:mm:ss */
    public static String formatVoiceDuration(int seconds) {
        // Hours appear only when nonzero: 3725 gives "1:02:05", 59 gives "00:59", and a negative
        // value gives "00:00".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /* 格式化时间轴分隔时间（上一条时间无效或与上一条消息间隔超3分钟显示分隔） */
    protected boolean shouldShowTimeDivider(long previousMsgTime, long currentMsgTime) {
        if (previousMsgTime <= 0) return true;
        // The absolute value makes argument order irrelevant. A gap of exactly 3 minutes shows no
        // divider.
        long diff = Math.abs(currentMsgTime - previousMsgTime);
        return diff > 3 * 60 * 1000;
    }

    protected String buildThumbnailUrl(String url, int size) {
        // Null or empty URLs and non-positive sizes come back as given. Otherwise "&" or "?" is
        // chosen by whether a query string already exists.
        if (url == null || url.isEmpty() || size <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "thumb=" + size;
    }

    protected int updatePraiseCount(int current, boolean isLiked) {
        return isLiked ? current + 1 : Math.max(0, current - 1);
    }

    /* 判断用户信息完整度（昵称30分，头像20分，简介20分，标签每个5分，总分上限100） */
    public static int getInfoCompleteness(String nickname, String avatarUrl,
                                          String bio, int tagCount) {
        int score = 0;
        // The nickname is only checked for emptiness, not trimmed, so " " earns 30 while a blank
        // avatar or bio earns nothing.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5; // 最多6个标签，每个5分
        return Math.min(score, 100);
    }

    public static boolean isMomentContentValid(String content, int imageCount) {
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            return imageCount > 0;
        }
        // The limit here is 140 trimmed characters, unlike the 300 used elsewhere. Blank text
        // still needs at least one image.
        return cleaned.length() <= 140;
    }

}
