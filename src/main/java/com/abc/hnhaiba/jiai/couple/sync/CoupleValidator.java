/*
 * Helpers validate user input and format profile, chat and billing values into display text, each
 * working on its arguments alone. Validation covers nicknames, posts and phone numbers. Formatting
 * covers badges, tags, completeness percentages, large-number abbreviations, call cost, VIP days
 * left and voice duration. Only the VIP checks read the current clock. Nothing is shared between
 * methods, so call order does not matter.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.util.Locale;

public class CoupleValidator {

    /**
     * 性别代码转展示文案。
     */
    private static String resolveSexLabel(String sex) {
        // equalsIgnoreCase on the literal handles null, so a null code falls through to "Unknown".
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        }
        if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 亲密度等级解析。
     */
    public int resolveClosenessLevel(int score) {
        int[] thresholds = {10, 96, 221, 520, 1314};
        int level = 0;
        // The thresholds ascend, so the loop can stop at the first one not reached. The level is
        // the count of thresholds passed, from 0 to 5. For example, 300 passes 10, 96 and 221,
        // then fails 520, giving 3.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 角标展示上限。
     */
    private static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // Counts of 100 and up collapse to "99+". This is lower than the 999+ cap used elsewhere
        // in this package.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    /**
     * 构建用户标签展示文案。
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without using one of the three slots. The loop stops
            // after three kept tags, so {"a", " ", "b", "c", "d"} gives "a, b, c".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (index > 0) sb.append(", ");
            sb.append(tag.trim());
            index++;
            if (index >= 3) break;
        }
        return sb.toString();
    }

    /**
     * 动态发布前的基础校验。
     */
    protected boolean checkPostContent(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        // An empty post is allowed only with at least one image. When text is present, imageCount
        // is not checked.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The length limit is checked after trimming, so surrounding whitespace does not count
        // toward 500.
        if (text.length() > 500) {
            return false;
        }
        return true;
    }

    /**
     * VIP 是否已过期。
     */
    protected boolean isVipExpired(long vipExpireTime) {
        return vipExpireTime <= 0L || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 计算资料完成度。
     */
    private static int getInfoCompleteness(String nickname, String signature, String hobby, int photoCount) {
        int percent = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns 30. Signature and
        // hobby are trimmed first.
        if (nickname != null && !nickname.isEmpty()) percent += 30;
        if (signature != null && !signature.trim().isEmpty()) percent += 20;
        if (hobby != null && !hobby.trim().isEmpty()) percent += 20;
        // Photos count 5 each up to 6, so the full set (30+20+20+30) reaches exactly 100. For
        // example, a nickname plus 3 photos gives 45.
        percent += Math.min(photoCount, 6) * 5;
        return Math.min(percent, 100);
    }

    /**
     * 昵称合法性校验规则。
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The whole trimmed string must be 2–12 ASCII letters, digits or underscores. An inner
        // space, as in "ab c", fails.
        return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 构建身体信息摘要。
     */
    private static String buildBodyInfo(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" | ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 私聊会话ID生成规则保持稳定。
     */
    private String getPrivateChatId(String uidA, String uidB) {
        if (uidA == null || uidB == null) {
            return "";
        }
        // String.compareTo orders the ids by UTF-16 code unit, so both argument orders give the
        // same key. For example, ("u2", "u10") gives "u10:u2" because '1' sorts before '2'.
        if (uidA.compareTo(uidB) < 0) {
            return uidA + ":" + uidB;
        }
        return uidB + ":" + uidA;
    }

    /**
     * 计算月平均值，保留一位小数。
     */
    private String calculateMonthlyAverage(int totalChats, int monthSpan) {
        if (monthSpan <= 0) {
            return "0";
        }
        // The division is done in float and rounded to one decimal, e.g. 10 chats over 3 months
        // gives "3.3".
        return String.format(Locale.US, "%.1f", (float) totalChats / monthSpan);
    }

    /**
     * 统一分页偏移累加规则。
     */
    public int getNextPageOffset(int currentOffset, int lastReturnCount) {
        // The offset advances by the number of rows actually returned, not by a page size.
        // Negative values are clamped to 0.
        return Math.max(currentOffset, 0) + Math.max(lastReturnCount, 0);
    }

    /**
     * 生成分享文案中的目标链接。
     */
    private String buildShareLink(String baseUrl, String shareId) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "";
        }
        if (shareId == null || shareId.isEmpty()) {
            return baseUrl;
        }
        // A base that already has a query string gets "&from=", otherwise "?from=". The shareId is
        // appended without URL encoding.
        String joinSymbol = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joinSymbol + "from=" + shareId;
    }

    /**
     * 魅力值文本化展示。
     */
    public String formatCharmValue(long charmValue) {
        // Negative values print "0". 1500 gives "1.5k" and 2,300,000 gives "2.3m".
        if (charmValue < 1000L) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000L) {
            return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
    }

    /**
     * 手机号格式校验，只兼容11位国内手机号。
     */
    private static boolean isValidPhone(String phone) {
        // String.matches needs the whole string to match: 11 digits, starting with 1 and then a
        // digit from 3 to 9.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 钻石/金币余额展示格式。
     */
    private String formatWealthValue(long value) {
        // Uses the same thresholds and rounding as formatCharmValue.
        if (value < 1000L) {
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000.0);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000.0);
    }

    /**
     * 格式化点赞展示文案。
     */
    private String formatLikeCount(int like) {
        if (like <= 0) {
            return "0";
        }
        if (like < 1000) {
            return String.valueOf(like);
        }
        if (like < 10000) {
            return String.format(Locale.US, "%.1fk", like / 1000.0f);
        }
        return String.format(Locale.US, "%.1fw", like / 10000.0f);
    }

    /**
     * 按分钟计费,不足1分钟按1分钟计.
     */
    private long calculateCallCost(int seconds, int pricePerMin) {
        if (seconds <= 0 || pricePerMin <= 0) return 0L;
        // Partial minutes round up, e.g. 61 s at 10 per minute costs 2 × 10 = 20.
        long minutes = (seconds + 59) / 60;
        return minutes * pricePerMin;
    }

    /**
     * 会员剩余天数计算(毫秒时间戳).
     */
    private int calculateVipLeftDays(long vipExpireTs) {
        long now = System.currentTimeMillis();
        if (vipExpireTs <= now) return 0;
        long diff = vipExpireTs - now;
        // Ceiling division by one day: 1 ms left counts as 1 day, and 86,400,001 ms counts as 2.
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    /**
     * 录音时长格式化为 mm:ss，超过一小时为 h:mm:ss。
     */
    private String formatVoiceDuration(int durationSeconds) {
        // Negative input is clamped to 0, giving "00:00". For example, 65 gives "01:05" and 3725
        // gives 1 h 2 min 5 s, "1:02:05".
        int sec = Math.max(durationSeconds, 0);
        int hour = sec / 3600;
        int minute = (sec % 3600) / 60;
        int second = sec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }
}
