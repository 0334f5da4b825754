/*
 * Stateless display and rule helpers for profiles, gifts and posts. They join tags and body
 * measurements into short labels, and format counts, distances, call durations and post times.
 * They also score profile completeness and compute gift totals, page offsets and balance checks.
 * There are no fields, so each method works only on its arguments and calls may come in any order.
 * Only getPostTimeText reads the clock, and it uses the default time zone and locale.
 */
package com.abc.hnhaiba.jiai.anniversary.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintManager {
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(" / ");
            sb.append(tag.trim());
            count++;
            // At most four trimmed tags are joined, with " / " between them.
            if (count >= 4) break;
        }
        return sb.toString();
    }

    /** 身高体重摘要 */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out: (170, 0) gives "170cm", (170, 60) gives
        // "170cm / 60kg" and (0, 0) gives "".
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 计算礼物总额，单价下限为1 */
    public long calculateGiftTotal(int count, int giftPrice) {
        int safeCount = Math.max(count, 0);
        int safePrice = Math.max(giftPrice, 1);
        // Multiplying as long keeps large totals from overflowing int. Because the price floor is
        // 1, count 3 with price 0 costs 3.
        return (long) safeCount * (long) safePrice;
    }

    /** 给邀请链接追加邀请码 */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // A missing base URL gives "", while a missing code returns the base unchanged.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "code=" + inviteCode;
    }

    /** 根据亲密度计算等级 */
    protected int getIntimacyLevel(int relationScore) {
        int level = 0;
        // The level is the number of thresholds reached, so a score of 300 meets 10, 50 and 273,
        // giving 3.
        int[] thresholds = new int[]{10, 50, 273, 520, 1314};
        for (int threshold : thresholds) {
            if (relationScore >= threshold) {
                level++;
            }
        }
        return level;
    }

    /** 距离格式化 */
    private String getDistanceText(double distanceMeter) {
        if (distanceMeter < 0) return "";
        if (distanceMeter < 1000) {
            // Below one kilometre the metres are truncated, so 850.7 gives "850m". From 1000 up it
            // switches to kilometres with one decimal, so 1234 gives "1.2km". Negative distances
            // give "".
            return (int) distanceMeter + "m";
        }
        return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
    }

    /** 构建角标文本 */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // Zero or less gives "" so no badge shows, and anything above 99 is capped as "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /** 粉丝数展示 */
    private static String formatFansCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        // 1234 gives "1.2k" and 25000 gives "2.5w"; zero or less shows "0".
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 身高体重摘要 */
    private String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            // This applies the same rule as formatHeightWeight, but with " | " as the separator.
            if (sb.length() > 0) sb.append(" | ");
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /** 朋友圈展示用相对时间 */
    public String getPostTimeText(long timeStamp) {
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeStamp);

        // Fields are read in the default time zone. A post from December 31 viewed on January 1 is
        // in a different year, so it shows the full date.
        boolean sameYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!sameYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // A day-of-year difference of 0 shows the time and 1 shows "yesterday". Any other value
        // shows month and day, including a negative one for a later date this year.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (diffDay == 1) {
            return "yesterday";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    /** 格式化通话时长，负数按0处理 */
    protected String formatCallDuration(int second) {
        if (second < 0) second = 0;
        // 3725 seconds gives "1:02:05", and 65 gives "01:05".
        int h = second / 3600;
        int m = (second % 3600) / 60;
        int s = second % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** 解析VIP等级标签 */
    public static String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels from 3 up append the number, so 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /** 计算个人资料完整度 */
    protected int calculateProfileCompletion(String nickname, String avatar, String sign, int photoCount) {
        int score = 0;
        // The nickname is checked without trimming, while sign and avatar must contain non-space
        // text.
        if (nickname != null && !nickname.isEmpty()) score += 30;
        if (sign != null && !sign.trim().isEmpty()) score += 20;
        if (avatar != null && !avatar.trim().isEmpty()) score += 20;
        // Each photo adds 5, up to six photos. A nickname plus two photos scores 30 + 10 = 40, and
        // the most possible is 30+20+20+30 = 100.
        score += Math.min(photoCount, 6) * 5;
        return Math.min(score, 100);
    }

    /** 限制昵称最大长度，空值返回空字符串 */
    public String limitNicknameLength(String nickname, int maxLength) {
        if (nickname == null) return "";
        // A non-positive maxLength turns truncation off. Otherwise "abcdefgh" with 5 gives
        // "abcde...", eight characters in all.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "...";
        }
        return nickname;
    }

    /** 格式化点赞量展示 */
    public String formatLikeCount(int count) {
        // Zero or less gives "" here, so nothing is shown, while formatVisitorCount shows "0".
        if (count <= 0) return "";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 格式化浏览量展示 */
    public static String formatVisitorCount(int count) {
        if (count <= 0) return "0";
        if (count < 1000) return String.valueOf(count);
        if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /** 计算下一次分页偏移量 */
    protected int calculateNextOffset(int currentOffset, int limit) {
        // Negative offsets and limits each count as 0, so offset 20 with limit 10 gives 30.
        int safeOffset = Math.max(currentOffset, 0);
        int safeLimit = Math.max(limit, 0);
        return safeOffset + safeLimit;
    }

    /** 判定是否官方账号 */
    private boolean isOfficialAccount(String accountId) {
        if (accountId == null || accountId.isEmpty()) return false;
        // Only the "sys_" prefix or the exact fixed id counts as official; null and empty ids
        // never do.
        return accountId.startsWith("sys_") || "8888".equals(accountId);
    }

    /** 分页是否未到底 */
    private static boolean canLoadMore(int currentCount, int total) {
        // True while the loaded count is below a positive total. A total of 0 always gives false.
        return total > 0 && currentCount < total;
    }

    /** 余额是否足够 */
    public boolean isBalanceEnough(long balance, int price, int giftCount) {
        // The cost is computed in long to avoid int overflow. A zero count costs nothing, so any
        // non-negative balance is then enough.
        long cost = (long) price * (long) giftCount;
        return balance >= cost;
    }
}
