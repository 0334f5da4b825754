/*
 * Static and instance helpers that turn counts, timestamps and raw strings into display text, and
 * that make simple yes/no checks for input, paging and cooldowns. The class has no fields, so each
 * method depends only on its arguments and they can be called in any order. The date formatters
 * use the default locale and time zone, and the cooldown check reads the system clock, so those
 * results depend on where and when they run.
 */
package com.abc.hnhaiba.jiai.memory.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryManager {

    // 格式化点赞数
    private String formatLikeCount(int count) {
        // Zero and negatives both show "0". From 1000 to 9999 the unit is thousands, e.g. 1530 →
        // 1.53 → "1.5k". From 10000 up it is ten-thousands, e.g. 25000 → "2.5w". %.1f rounds, so
        // 9999 gives "10.0k". Locale.US keeps the decimal separator a dot.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    // 安全解析礼物数量(默认1)
    public static int parseGiftCount(String count) {
        // Null, blank or non-numeric text falls back to 1. A parsed "0" or a negative value is
        // returned as it is.
        if (count == null || count.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // 限制昵称最大显示长度(超长加省略号)
    private static String limitNicknameLength(String nickname, int maxCount) {
        if (nickname == null) {
            return "";
        }
        // A non-positive limit turns truncation off. Otherwise the first maxCount chars are kept
        // and "..." is added, e.g. ("abcdef", 4) → "abcd...".
        if (maxCount <= 0 || nickname.length() <= maxCount) {
            return nickname;
        }
        return nickname.substring(0, maxCount) + "...";
    }

    // 获取会员有效期文本
    private String getMemberExpireText(long expireTime) {
        // A non-positive timestamp means there is nothing to show and gives empty text. The date
        // uses the default locale and time zone.
        if (expireTime <= 0L) {
            return "";
        }
        String dateStr = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTime));
        return "Valid until " + dateStr;
    }

    // 未读消息数格式化(超出99折叠)
    public static String formatUnreadCount(int count) {
        if (count <= 0) {
            return "";
        }
        // 1–99 are shown exactly; 100 and above collapse to "99+"; zero or less gives empty text,
        // so no badge is drawn.
        if (count > 99) {
            return "99+";
        }
        return String.valueOf(count);
    }

    // 财富值格式化：千级按k展示,百万级以上按m展示
    public String formatWealthValue(long wealth) {
        // Math.max clamps negatives to "0". For example, 1500 → "1.5k" and 2_340_000 → "2.3m".
        // Rounding makes 999_999 show as "1000.0k".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            double k = wealth / 1000D;
            return String.format(Locale.US, "%.1fk", k);
        }
        double m = wealth / 1000000D;
        return String.format(Locale.US, "%.1fm", m);
    }

    // VIP有效期格式化
    private static String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0L) {
            return "";
        }
        String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
        return "Valid until " + dateStr;
    }

    // 验证码校验(只允许6位数字)
    public static boolean isValidVerifyCode(String code) {
        // Exactly six characters are required, and each must pass Character.isDigit, which accepts
        // any Unicode decimal digit.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 计算列表下一页Offset(防负数)
    private static int calculateNextOffset(int currentOffset, int pageSize) {
        // Both inputs are floored at 0 before they are added, e.g. (-5, 20) → 20.
        int current = Math.max(currentOffset, 0);
        int size = Math.max(pageSize, 0);
        return current + size;
    }

    // VIP等级文本(1为VIP,2为SVIP,更高等级带数字)
    public static String getVipLevelName(int vipLevel) {
        // Levels 3 and above add the number after "SVIP", e.g. 3 → "SVIP3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "VIP";
        }
        if (vipLevel == 2) {
            return "SVIP";
        }
        return "SVIP" + vipLevel;
    }

    // 用户等级解析(防 NumberFormatException)
    public int parseUserLevel(String levelStr) {
        // Missing or unparseable text yields 0 here, not 1.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 话题标签提取：从内容中提取 #标签
    private String[] extractTopicTags(String originalContent) {
        if (originalContent == null || originalContent.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Each '#' followed by ASCII letters, digits or underscores yields one tag without the
        // '#'. Tags keep their order and duplicates are kept, e.g. "#a #b_1 #" → ["a", "b_1"].
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(originalContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    // 粉丝数格式化
    protected String formatFansCount(int count) {
        // Uses the same thresholds as the like-count formatter. The quotient is computed as a
        // double and narrowed to float before formatting.
        if (count <= 0) {
            return "0";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            double k = count / 1000D;
            return String.format(Locale.US, "%.1fk", (float) k);
        }
        double w = count / 10000D;
        return String.format(Locale.US, "%.1fw", (float) w);
    }

    // 手机号脱敏显示
    public String formatDisplayPhone(String mobile) {
        // Null and strings shorter than 7 come back unchanged. Otherwise the result is the first 3
        // chars + "****" + the last 4, e.g. "13812345678" → "138****5678".
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        // 保留前3位 + **** + 后4位
        String prefix = mobile.substring(0, 3);
        String suffix = mobile.substring(mobile.length() - 4);
        return prefix + "****" + suffix;
    }

    // 手机号格式校验(简单校验)
    private boolean checkMobileNumber(String mobile) {
        if (mobile == null) {
            return false;
        }
        // 简单手机号校验：1 开头, 共 11 位
        return mobile.matches("1[3-9]\\d{9}");
    }

    // 打招呼冷却时间判断(计数达到5次时不可用,否则间隔30秒)
    private boolean isGreetCooldownFinished(long lastGreetTime, int greetCount) {
        // Five or more greetings block it regardless of time. Otherwise at least 30_000 ms must
        // have passed since lastGreetTime, with exactly 30 s counting as finished.
        if (greetCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastGreetTime >= 30_000L;
    }

    // 礼物余额校验(总价=单价*数量)
    private boolean canAffordGift(long balance, int giftPrice, int count) {
        // The cast to long before multiplying keeps price × count from overflowing int.
        return balance >= (long) giftPrice * count;
    }

    // 录音时长校验(1-30秒)
    private static boolean checkRecordDuration(long durationMs) {
        // Both bounds are inclusive, so exactly 1000 ms and 30_000 ms pass.
        return durationMs >= 1000L && durationMs <= 30_000L;
    }

    // 判断是否还有更多数据可加载(用于滚动到底部加载更多)
    private boolean hasMoreData(int currentCount, int pageSize) {
        // A full page, where the count equals pageSize, means another page may exist. A short page
        // ends loading.
        if (pageSize <= 0) {
            return false;
        }
        return currentCount >= pageSize;
    }

    // 图片网格列数计算：1张为1列,2/4张为2列,其余为3列
    protected int getImageGridSpan(int imageCount) {
        // Zero or negative counts also get 1 column. Counts of 3, 5 or more get 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }
}
