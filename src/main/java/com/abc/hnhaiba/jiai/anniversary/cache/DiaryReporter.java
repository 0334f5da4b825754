/*
 * Formats profile, feed and notification values into display strings and answers small yes/no
 * questions about VIP expiry, verify codes and paging. The class has no fields, and no method
 * calls another, so call order never matters. needShowVipDialog and calculateVipLeftDays read the
 * current clock; the rest depend only on their arguments. Count formatters shorten with k for
 * thousands and w for ten thousands, while wealth uses k and m.
 */
package com.abc.hnhaiba.jiai.anniversary.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DiaryReporter {

    /**
     * 拼接身高体重展示文本。
     */
    public static String formatHeightWeight(int height, int weight) {
        StringBuilder sb = new StringBuilder();
        // Each part is included only when positive, and the separator only when both are: 170 and
        // 60 give "170cm / 60kg", 0 and 60 give "60kg", and neither gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / ");
            }
            sb.append(weight).append("kg");
        }
        return sb.toString();
    }

    /**
     * 格式化语音时长展示文本。
     */
    public String formatVoiceDuration(int seconds) {
        // Negative seconds clamp to 0. The hour field appears only when nonzero, so 3725 s gives
        // 1:02:05 and 125 s gives 02:05.
        int safeSeconds = Math.max(seconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 评论计数
     */
    public String formatCommentCount(int count) {
        // Non-positive counts show 0 here, while formatLikeCount and formatVisitorCount show an
        // empty string.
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

    /**
     * 动作：按k/m规则格式化财富值。
     */
    private String formatWealthValue(long value) {
        if (value < 1000L) {
            // Values below 1000 print as whole numbers, and negatives show 0. Above that, double
            // division with one decimal turns 1500 into 1.5k and 2500000 into 2.5m.
            return String.valueOf(Math.max(value, 0L));
        }
        if (value < 1000000L) {
            return String.format(Locale.US, "%.1fk", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm", value / 1000000d);
    }

    /**
     * 格式化访客数量。
     */
    private static String formatVisitorCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 解析会员到期时间，判断是否需要弹出Dialog。
     */
    public static boolean needShowVipDialog(long vipExpireTime) {
        long leftTime = vipExpireTime - System.currentTimeMillis();
        // True only when the expiry is still ahead and at most 24 hours away; an expiry already
        // passed or farther out gives false.
        return leftTime > 0 && leftTime <= 24 * 60 * 60 * 1000;
    }

    /**
     * 解析VIP角标文本。
     */
    private static String resolveVipBadge(int vipType) {
        if (vipType <= 0) {
            return "";
        }
        if (vipType == 1) {
            return "VIP";
        }
        if (vipType == 2) {
            return "SVIP";
        }
        return "SVIP" + vipType;
    }

    /**
     * 点赞量
     */
    public String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 动作：构建通知列表摘要内容。
     * 逻辑：压缩换行并裁剪到19个字符。
     */
    private static String buildNotificationContent(String content) {
        if (content == null) {
            return "";
        }
        // Only \n is replaced, and trimming happens after the replacement, so leading or trailing
        // line breaks vanish.
        String compact = content.replace("\n", " ").trim();
        if (compact.length() <= 19) {
            return compact;
        }
        // Long text keeps its first 19 characters plus an ellipsis, so the result is at most 22
        // characters.
        return compact.substring(0, 19) + "...";
    }

    /**
     * 点赞量
     */
    public String formatLikeCount(int count) {
        if (count <= 0) {
            return "";
        }
        if (count < 1000) {
            return String.valueOf(count);
        }
        if (count < 10000) {
            return String.format(java.util.Locale.US, "%.1fk", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1fw", count / 10000f);
    }

    /**
     * 抽取话题标签。
     */
    protected String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tagList = new ArrayList<>();
        // Only ASCII letters, digits and underscore continue a tag, and the # is dropped: "#x
        // #y_2" gives x and y_2.
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    /**
     * 动作：计算是否需要在消息间展示时间戳
     * 逻辑：与上一条消息间隔超过3分钟时显示
     */
    public static boolean shouldShowTimeDivider(long prevMillis, long currentMillis) {
        if (prevMillis <= 0) {
            return true;
        }
        // A gap of exactly 3 minutes returns false, and Math.abs makes the order of the two times
        // irrelevant.
        return Math.abs(currentMillis - prevMillis) > 3 * 60 * 1000;
    }

    /**
     * 校验6位数验证码。
     */
    public boolean isValidVerifyCode(String code) {
        // Requires exactly six characters, each passing Character.isDigit.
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

    /**
     * 动作：计算VIP剩余天数。
     */
    protected int calculateVipLeftDays(long expireTime) {
        long leftMillis = expireTime - System.currentTimeMillis();
        if (leftMillis <= 0) {
            return 0;
        }
        // Ceiling division by one day in milliseconds, so any partial day left counts as a full
        // day: 1 ms gives 1.
        return (int) ((leftMillis + (24L * 60L * 60L * 1000L) - 1) / (24L * 60L * 60L * 1000L));
    }

    /**
     * 动作：计算月均值展示。
     */
    public static String getAveragePerMonth(int total, int months) {
        if (months <= 0) {
            return "0";
        }
        // Float division, then one decimal, so a total of 10 over 3 months gives 3.3; zero or
        // negative months return 0 above.
        float value = (float) total / months;
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * 动作：拼接资料标签展示文本。
     */
    private static String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank tags are skipped before counting, so at most five non-blank trimmed tags are
            // joined with " | ".
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(" | ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 5) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 脱敏展示手机号。
     */
    private static String formatDisplayPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * 动作：计算资料完成率。
     */
    protected int calculateProfileCompletion(String nickname, String signature, String avatar, int photoCount) {
        int completion = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns its 30 points;
        // signature and avatar are trimmed first.
        if (nickname != null && !nickname.isEmpty()) {
            completion += 30;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            completion += 20;
        }
        // Each photo adds 5, up to 6 photos, so the four parts sum to at most 100. For example, a
        // nickname plus 2 photos gives 40. A negative photoCount subtracts.
        completion += Math.min(photoCount, 6) * 5;
        return Math.min(completion, 100);
    }

    /**
     * 动作：格式化角标数字。
     */
    public static String buildBadgeLabel(int count) {
        if (count <= 0) {
            return "";
        }
        // 1000 and above show 999+.
        if (count > 999) {
            return "999+";
        }
        return String.valueOf(count);
    }

    /**
     * 动作：根据数据量判断是否可以继续加载。
     */
    protected boolean canLoadMore(int currentCount, int total) {
        // A total of 0 or less means there is nothing to load, whatever currentCount is.
        return total > 0 && currentCount < total;
    }
}
