/*
 * Maps profile, membership, message and moment values to labels, levels, formatted durations,
 * dates and yes/no checks. The class holds no fields and none of its methods calls another, so
 * each result depends only on its arguments and, for the time-based ones, on the current clock and
 * the default Calendar time zone. Parsing helpers fall back to a fixed number on blank or
 * non-numeric text instead of throwing. The count formatters differ only in what they show for
 * zero.
 */
package com.abc.hnhaiba.jiai.memory.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class FootprintValidator {

    /**
     * 根据性别标识解析性别展示文案
     * @param sex 性别标识
     * @return 性别展示文案
     */
    private static String resolveSexLabel(String sex) {
        if ("M".equalsIgnoreCase(sex)) {
            return "Male";
        } else if ("F".equalsIgnoreCase(sex)) {
            return "Female";
        }
        return "Unknown";
    }

    /**
     * 根据亲密度数值计算亲密度等级
     * 阈值规则：10→Lv1，95→Lv2，207→Lv3，520→Lv4，1314→Lv5
     * @param intimacy 亲密度数值
     * @return 亲密度等级 0~5
     */
    public static int resolveClosenessLevel(int intimacy) {
        int level = 0;
        int[] thresholds = {10, 95, 207, 520, 1314};
        // Thresholds must stay ascending, because counting stops at the first one not reached. For
        // example, 300 passes 10, 95 and 207 but not 520, giving 3. Anything below 10, negatives
        // included, gives 0.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * Empty or null text after trimming is accepted only with at least one image. Otherwise the
     * text must be at most 140 chars.
     */
    public boolean isMomentContentValid(String content, int imageCount) {
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 140;
    }

    /**
     * 格式化通话时长（时:分:秒）
     * @param seconds 通话秒数
     * @return 展示文案
     */
    public static String formatCallDuration(int seconds) {
        // Negative input is clamped to 0 and shows 00:00. For example, 3725 s gives 1:02:05. Under
        // an hour the hour part is dropped, so 125 s gives 02:05.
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
     * 获取会员剩余天数，不足 1 天按 1 天算
     * @param vipExpireTime 会员到期时间戳
     * @return 剩余天数，已到期返回 0
     */
    private static int getVipRemainDays(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return 0;
        }
        // This rounds up to whole days of 86 400 000 ms. 1 ms left gives 1, and one day plus 1 ms
        // gives 2.
        return (int) ((remainTime + 24 * 60 * 60 * 1000 - 1) / (24 * 60 * 60 * 1000));
    }

    /**
     * 解析用户等级
     * @param levelText 用户等级
     * @return 用户等级数字，默认 1
     */
    private static int parseUserLevel(String levelText) {
        // Blank or non-numeric text falls back to 1, and spaces are trimmed first, so " 7 " gives
        // 7. A parsed zero or negative value is returned as is.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        // Trimming comes before the length check, so outer spaces are ignored, but an inner space
        // fails the pattern.
        String nick = nickname.trim();
        // 非空且昵称长度为 1~12 个字符
        if (nick.length() < 1 || nick.length() > 12) {
            return false;
        }
        // 昵称仅支持字母、数字、下划线
        return nick.matches("[A-Za-z0-9_]+");
    }

    /**
     * 点赞/取消点赞后计算点赞数量
     * @param originCount 原始点赞数量
     * @param isLiked 是否点赞
     * @return 更新后的点赞数量
     */
    private static int computeLikeCountAfterToggle(int originCount, boolean isLiked) {
        if (isLiked) {
            return originCount + 1;
        }
        // Unliking floors the count at 0, so an originCount of 0 stays 0.
        return Math.max(0, originCount - 1);
    }

    /**
     * 格式化点赞数量展示文案
     * @param count 点赞数量
     * @return 展示文案，无点赞时返回空字符串
     */
    protected String getPraiseText(int count) {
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
     * 格式化朋友圈评论数量展示文案，规则：
     * 0：对应 0 文案
     * 1~999：实际数值字符串
     * 1000~9999：保留1位小数 + k
     * 大于等于10000：保留1位小数 + w
     * @param count 评论数量
     * @return 格式化后的展示文案
     */
    private String formatCommentCount(int count) {
        // Unlike getPraiseText, zero and negatives show "0" instead of an empty string. 2500 gives
        // 2.5k with a dot from Locale.US.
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
     * 根据时间戳格式化朋友圈发布时间：
     * 今天：时:分，例如 12:30
     * 昨天：yesterday
     * 当年：月-日，例如 05-20
     * 隔年：年-月-日
     * @param time 毫秒级时间戳
     * @return 展示时间文案
     */
    private static String getPostTimeText(long time) {
        Calendar now = Calendar.getInstance(); // 获取当前时间
        Calendar target = Calendar.getInstance(); // 创建一个新日历对象，用来保存这条朋友圈发布的时间
        target.setTimeInMillis(time); // 将时间戳转换为Calendar对象

        // 跨年了
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            // Both calendars use the default time zone. Any other calendar year, even one just
            // past midnight on the first day of the year, shows the full date.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return format.format(target.getTime());
        }
        // 年内：通过获取对应时间在该年中的第几天来判断，如果相差0天就代表是同一天，相差1天就代表是昨天
        int dayNum = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // 当天内的时间
        if (dayNum == 0) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return format.format(target.getTime());
        }
        // 昨天
        if (dayNum == 1) {
            return "yesterday";
        }
        // 更早，显示月和日
        SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return format.format(target.getTime());
    }

    /**
     * 判断是否需要展示会员到期弹窗，规则：剩余时长大于 0 且小于等于 7 天时进行弹窗
     * @param vipExpireTime 会员到期时间戳
     * @return 是否需要展示会员到期弹窗
     */
    private static boolean needShowVipDialog(long vipExpireTime) {
        long remainTime = vipExpireTime - System.currentTimeMillis();
        if (remainTime <= 0) {
            return false;
        }
        // The 7L literal forces long arithmetic. The popup shows only when remaining time is above
        // 0 and at most 604 800 000 ms.
        long targetTime = 7L * 24 * 60 * 60 * 1000;
        return remainTime <= targetTime;
    }

    /**
     * 获取会员等级对应的角标文案，规则：0→空，1→VIP，2→SVIP，大于2→SVIP+等级
     * @param level 会员等级
     * @return 角标文案
     */
    private static String resolveVipBadge(int level) {
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "VIP";
        }
        if (level == 2) {
            return "SVIP";
        }
        // Levels above 2 append the number, e.g. 3 gives SVIP3.
        return "SVIP" + level;
    }

    /**
     * 获取消息类型对应的标签文本
     * 类型 名称 标签
     * 1	图片	[Image]
     * 2	语音	[Voice]
     * 3	视频	[Video]
     * 4	礼物	[Gift]
     * 5	通话	[Call]
     * 其他类型返回空字符串
     */
    public static String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Any type outside 1 to 5 gets an empty label.
            default: return "";
        }
    }

    /**
     * 判断消息是否可以撤回（发送后 120 秒内可撤回）
     * @param sendTime 消息发送时间戳
     * @return 消息是否可撤回
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // The 120 000 ms window is inclusive. A non-positive sendTime is never recallable.
        return System.currentTimeMillis() - sendTime <= 120 * 1000;
    }

    /**
     * A page that came back full (size at least limit) suggests another page exists. A
     * non-positive limit always stops paging.
     */
    private boolean canLoadMore(int currentSize, int limit) {
        if (limit <= 0) {
            return false;
        }
        return currentSize >= limit;
    }

    /**
     * 校验录音时长是否合法，合法范围：1 秒到 30 秒
     * @param duration 录音时长毫秒
     * @return 是否符合发送要求
     */
    protected boolean checkRecordDuration(long duration) {
        // Both ends are inclusive: 1000 ms and 30 000 ms pass, 999 and 30 001 fail.
        return duration >= 1000 && duration <= 30 * 1000;
    }

    /**
     * 根据出生时间戳计算用户年龄，出生时间无效时返回 0
     * @param birthday 出生时间戳毫秒
     * @return 用户年龄
     */
    private int getAgeFromBirthday(long birthday) {
        if (birthday <= 0) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(birthday);

        // Subtract one when this year's birthday has not been reached yet.
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // The birthday has not come yet this year when its month is later, or the month is the
        // same and its day is later. For example, birth on the 15th checked on the 14th of the
        // same month takes one off. Math.max then keeps a future birth time from giving a negative
        // age.
        if (now.get(Calendar.MONTH) < target.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == target.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < target.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * 判断私信消息列表两条消息之间是否需要展示时间
     * @param lastMsgTime 上一条消息发送时间
     * @param currentMsgTime 当前消息发送时间
     * @return 是否需要展示时间
     */
    public boolean needShowMessageTime(long lastMsgTime, long currentMsgTime) {
        if (lastMsgTime <= 0) {
            // 首条消息直接展示
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant. Exactly 300 000 ms apart
        // hides the time, and 1 ms more shows it.
        long interval = Math.abs(currentMsgTime - lastMsgTime);
        // 间隔超过5分钟才显示时间
        return interval > 5 * 60 * 1000;
    }

    public static int parseGiftCount(String text) {
        if (text == null || text.trim().isEmpty()) {
            // Blank or non-numeric input yields 0 here. Parsed values are not range-checked, so
            // "-3" returns -3.
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
