/*
 * Stateless checks and formatters for accounts, membership, tags, calls, paging and dates. The
 * methods share no state and can be called in any order. Those involving time compare against
 * System.currentTimeMillis and format dates with the default locale, while numeric text uses
 * Locale.US. Guards come first in each method, so null or blank strings map to false, empty text
 * or an empty array instead of throwing.
 */
package com.abc.hnhaiba.jiai.anniversary.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 记忆辅助模型。
 *
 * <p>负责部分共用计算和格式转换。</p>
 */
public class MemoryReporter {

    // 是否未开会员
    private boolean isVipExpired(long vipExpireTime) {
        // A non-positive expiry means no membership, and an expiry exactly equal to now still
        // counts as active.
        if (vipExpireTime <= 0) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    // 判断系统会话
    private static boolean isSystemConversation(String convId) {
        if (convId == null || convId.isEmpty()) return false;
        // The id matches if it has the "sys_" prefix or equals one exact value; the comparison is
        // case sensitive.
        return convId.startsWith("sys_") || "10001".equals(convId);
    }

    // 判断官方账号
    public static boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // The check has the same shape, with the "official_" prefix or the exact id "8888".
        return accountId.startsWith("official_") || "8888".equals(accountId);
    }

    // 校验昵称合法性
    public static boolean isValidNickname(String nickname) {
        if (nickname == null) return false;
        // After trimming, the length must be 1 to 12, and only ASCII letters, digits and
        // underscores are allowed.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 12) return false;
        return trimmed.matches("[A-Za-z0-9_]+");
    }

    // 构建展示标签文本
    public String buildUserTagText(String[] interests) {
        if (interests == null || interests.length == 0) {
            return "";
        }
        // At most three trimmed, non-blank entries are joined with ", ", and skipped entries don't
        // use a slot.
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String item : interests) {
            if (item == null || item.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(", ");
            }
            builder.append(item.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    protected String getOnlineStatusText(long lastActiveTime) {
        // The "Online" window here is 5 minutes, with minutes truncated, and future times count as
        // online. From one day on the text is "Offline".
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        if (diffMin < 5) return "Online";
        if (diffMin < 60) return "Active " + diffMin + " min ago";
        if (diffMin < 24 * 60) return "Active " + (diffMin / 60) + " h ago";
        return "Offline";
    }

    private String formatLikeCount(int likeCount) {
        // Non-positive counts give empty text, 1500 gives "1.5k" and 25000 gives "2.5w".
        if (likeCount <= 0) return "";
        if (likeCount < 1000) return String.valueOf(likeCount);
        if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000.0f);
        return String.format(Locale.US, "%.1fw", likeCount / 10000.0f);
    }

    protected long getMinuteCharge(int callSeconds, int ratePerMinute) {
        if (callSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Rounding is up to whole minutes: 60 s is 1 minute and 61 s is 2, so at a rate of 3 the
        // cost is 6.
        int fullMinutes = (callSeconds + 59) / 60;
        return (long) fullMinutes * ratePerMinute;
    }

    public String[] parseHashTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> result = new java.util.ArrayList<>();
        // Tags are '#' followed by ASCII letters, digits or underscores, returned without the '#'
        // in order of appearance.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            result.add(matcher.group(1));
        }
        return result.toArray(new String[0]);
    }

    public boolean hasMoreData(int pageSize, int totalCount) {
        // Only page size is compared with the total: (20, 50) gives true and (20, 20) gives false.
        if (totalCount <= 0) {
            return false;
        }
        return pageSize < totalCount;
    }

    private String getGenderText(String gender) {
        // A null gender matches neither literal and gives "Unknown".
        if ("M".equalsIgnoreCase(gender)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(gender)) {
            return "Female";
        }
        return "Unknown";
    }

    // 通话费用，不足一分钟按一分钟计
    public long calculateCallCost(int callSeconds, int ratePerMinute) {
        if (callSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Adding 59 before dividing rounds partial minutes up, and the multiplication is done in
        // long.
        int fullMinutes = (callSeconds + 59) / 60;
        return (long) fullMinutes * ratePerMinute;
    }

    private String calculateMonthlyAverage(int totalValue, int months) {
        // Non-positive months give "0". Otherwise float division is shown with one decimal, e.g.
        // (10, 3) gives "3.3".
        if (months <= 0) {
            return "0";
        }
        return String.format(Locale.US, "%.1f", totalValue / (float) months);
    }

    private static String formatMomentPublishTime(long publishTime) {
        Calendar now = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(publishTime);
        // A different year gives yyyy-MM-dd. In the same year, the day-of-year difference gives
        // HH:mm for 0, "yesterday" for 1 and MM-dd otherwise.
        if (now.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
        }
        if (dayDiff == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }

    protected int getVipPackagePrice(int originalPrice, int discountPercent) {
        // The discount is clamped to 0..100 and integer division truncates, so (999, 85) gives
        // 849.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));
        return originalPrice * safeDiscount / 100;
    }

    protected boolean isMemberExpired(long vipExpireTime) {
        // The same rule as isVipExpired in one expression: a non-positive expiry or one before now
        // is expired.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    protected boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily limit is checked first, so five or more greetings block regardless of time.
        // Otherwise at least 30 s, inclusive, must have passed since the last greeting.
        if (todayGreetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 30_000L;
    }

    public String appendInviteCode(String url, String inviteCode) {
        // An empty URL gives "" and a missing code leaves the URL unchanged. Otherwise inviteCode
        // is appended after '&' or '?'.
        if (url == null || url.isEmpty()) {
            return "";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "inviteCode=" + inviteCode;
    }

    public String formatVipExpireDate(long vipExpireTime) {
        // A non-positive expiry gives empty text. Otherwise the result is "Expire: " followed by
        // the date as yyyy/MM/dd.
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expire: " + sdf.format(new Date(vipExpireTime));
    }

    // 日期早于当月分界日时取上一个星座
    private static String getConstellation(int month, int day) {
        if (month < 1 || month > 12) return "";
        String[] constellations = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
        int[] cutoffDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        // On or after the cutoff, the month's own index is used, which is the next sign. So
        // January 25 (cutoff 20) gives index 1, Aquarius, and December 25 gives index 12, which
        // wraps to 0, Capricorn.
        int idx = day < cutoffDays[month - 1] ? month - 1 : month;
        return constellations[idx % 12];
    }

}
