/*
 * Stateless helpers for chat and profile display: durations, relative times, masked phones, count
 * and charm abbreviations, level progress, star signs, greeting cooldowns and thumbnail URLs. No
 * fields are kept and no method calls another. Results from the time methods depend on the current
 * clock, and from the formatting methods on the default locale and time zone, at the moment of the
 * call.
 */
package com.abc.hnhaiba.jiai.travel.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromisePresenter {


    protected String formatCallDuration(int seconds) {
        // Negatives clamp to zero. 3725 seconds gives "1:02:05", and 125 gives "02:05".
        seconds = Math.max(0, seconds);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }


    protected String formatConversationTime(long msgTime) {
        // Division truncates, so 150,000 ms reads "2 min ago". Future times read "just now", and
        // 24 hours or more show month, day and time.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 60 * 1000) {
            return "just now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }


    public String formatDisplayPhone(String phone) {
        // Null, and strings under 7 characters, are returned unchanged. Otherwise the middle is
        // replaced by four asterisks.
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }


    public static String formatLikeCount(int count) {
        // Zero or less gives an empty string. 1500 gives "1.5k" and 12345 gives "1.2w".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }


    private static long calculateGiftTotal(int giftCount, int unitPriceCoin) {
        // The count floors at zero and the price at 1, multiplied in long.
        long count = Math.max(giftCount, 0);
        long price = Math.max(unitPriceCoin, 1);
        return count * price;
    }


    public static String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A limit of zero or less keeps the full name, and a cut adds three dots beyond maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "...";
    }


    public static boolean shouldShowTimeDivider(long lastMsgTime, long currentMsgTime) {
        // The gap here is three minutes (180,000 ms), compared in either order. A previous time of
        // zero or less always shows a divider.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 3 * 60 * 1000;
    }


    public int getLevelProgress(long currentCoins, long currentLevelCoins, long nextLevelCoins) {
        // Progress is the share of the span from the current level start to the next level: 150
        // coins between 100 and 200 gives 50. Coins below the level start clamp to 0, coins past
        // the next level clamp to 100, and an empty or inverted span returns 100.
        if (nextLevelCoins <= currentLevelCoins) return 100;
        return (int) Math.max(0, Math.min(100, (currentCoins - currentLevelCoins) * 100 / (nextLevelCoins - currentLevelCoins)));
    }


    private static boolean needShowVipDialog(long expireTime) {
        long now = System.currentTimeMillis();
        // True only when expiry is in the future and no more than 24 hours away.
        long threshold = 24 * 60 * 60 * 1000;
        long diff = expireTime - now;
        return diff > 0 && diff <= threshold;
    }


    protected String buildBadgeLabel(int count) {
        // Zero or less gives an empty label, and counts over 99 read "99+".
        if (count <= 0) return "";
        if (count > 99) return "99+";
        return String.valueOf(count);
    }


    public static boolean isSystemConversation(String targetUid) {
        // Null and empty ids are never system ones. Otherwise the id must start with "sys_" or
        // equal "10001" exactly.
        if (targetUid == null || targetUid.isEmpty()) return false;
        return targetUid.startsWith("sys_") || "10001".equals(targetUid);
    }


    public static int resolveClosenessLevel(int value) {
        // Each threshold reached adds a level, so 300 reaches 10, 90 and 279 and gives 3.
        int[] arr = {10, 90, 279, 520, 1314};
        int level = 0;
        for (int i : arr) {
            if (value >= i) {
                level++;
            }
        }
        return level;
    }


    private String getMemberExpireText(long expireTime) {
        // Zero or negative expiry gives an empty string.
        if (expireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(expireTime));
    }


    private String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        // days[i] is the day of month i+1 from which the next name in the list applies, so
        // reaching it moves the index forward one. Month 3 day 25 moves to index 3, "Aries", and
        // month 12 day 22 moves to 12, which % 12 wraps to "Capricorn". The day itself is not
        // range-checked.
        int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        int index = month - 1;
        if (day >= days[index]) index = month;
        return names[index % 12];
    }


    public static String formatCharmValue(long wealthValue) {
        // Negatives show "0". 2500 gives "2.5k" and 2,500,000 gives "2.5m".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
    }


    public boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Twenty or more greetings block any further ones. Otherwise at least 10 seconds must have
        // passed since lastGreetTime, so a last time of zero passes at once.
        if (greetCount >= 20) return false;
        long interval = 10L * 1000L;
        return System.currentTimeMillis() - lastGreetTime >= interval;
    }


    protected String resolveSexLabel(String sex) {
        // Matching ignores case, so "m" gives "Male". Null and any other value give "Unknown".
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }


    public static String getPostTimeText(long postTime) {
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        int nowYear = now.get(Calendar.YEAR);
        int postYear = post.get(Calendar.YEAR);
        // A different year shows the full date. The same day of year shows the time, a gap of
        // exactly one day gives "yesterday", and anything else shows month-day.
        if (nowYear != postYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        if (nowDay == postDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (nowDay - postDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }


    private int calculateProfileCompletion(String nickname, String avatar, String signature, int tagCount) {
        int score = 0;
        // A nickname scores 30 here, and each tag adds 5 for up to 6 tags.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        // Avatar and signature count only when non-blank after trimming. The cap at 100 equals the
        // full 30 + 20 + 20 + 30 total.
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 20;
        score += Math.min(tagCount, 6) * 5;
        return Math.min(score, 100);
    }


    private String buildThumbnailUrl(String sourceUrl, int width) {
        // Null or empty URLs, and non-positive widths, return the source unchanged. Otherwise this
        // class's own resize path is appended after "&" or "?".
        if (sourceUrl == null || sourceUrl.isEmpty()) return sourceUrl;
        if (width <= 0) return sourceUrl;
        String sep = sourceUrl.contains("?") ? "&" : "?";
        return sourceUrl + sep + "imageView2/2/w/" + width;
    }
}
