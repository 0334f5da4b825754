/*
 * Stateless helpers that format VIP, profile, post and chat values for display and apply small
 * rules such as recall windows and nickname checks. There are no fields and the methods do not
 * call one another. Time-based methods read the system clock or a Calendar in the default time
 * zone at call time.
 */
package com.abc.hnhaiba.jiai.heartlink.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryPresenter {

    /**
     * 获取 VIP 等级显示名称（如 VIP/SVIP）。
     */
    public static String getVipLevelName(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        // Levels above 2 keep the SVIP prefix with the number appended: 3 gives "SVIP3".
        return "SVIP" + level;
    }

    /**
     * VIP 角标名称解析。
     * @param vipLevel VIP 等级（0：非 VIP，1：VIP，2：SVIP，3+：SVIP+N）
     * @return 角标文案
     */
    public static String resolveVipBadge(int vipLevel) {
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "VIP";
        if (vipLevel == 2) return "SVIP";
        return "SVIP" + vipLevel;
    }

    /**
     * 格式化 VIP 到期日期文案。
     * @param expireTime VIP 过期时间戳（毫秒）
     * @return 到期展示文案；若未设置到期时间返回空字符串
     */
    protected String formatVipExpireDate(long expireTime) {
        if (expireTime <= 0) return "";
        // A formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Expires on " + sdf.format(new Date(expireTime));
    }

    /**
     * 将标签数组拼接为详情页可展示文本。
     * @param tags 标签数组
     * @return 逗号分隔后的标签文本（最多拼接 4 个）
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) return "";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank and null tags are skipped without counting toward the four, so {" a ", "",
            // "b"} gives "a, b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(", ");
            builder.append(tag.trim());
            count++;
            if (count >= 4) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断 VIP 是否已到期。
     * @param expireTime 过期时间戳
     * @return true 已到期/未设置，false 仍在有效期内
     */
    private boolean isVipExpired(long expireTime) {
        // An unset time (0 or below) counts as expired; a time equal to now still counts as valid.
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * Divides as float and keeps one decimal with a dot: (25, 2) gives "12.5"; a month count of
     * zero or below returns "0" before dividing.
     */
    private String calculateMonthlyAverage(int total, int months) {
        if (months <= 0) return "0";
        float avg = (float) total / months;
        return String.format(Locale.US, "%.1f", avg);
    }

    /**
     * 是否需要在“续费提示”展示续费入口。
     * @param vipExpireTime VIP 到期时间戳
     * @return true 到期时间在 3 天内且未过期
     */
    protected boolean shouldShowRenewTip(long vipExpireTime) {
        long diff = vipExpireTime - System.currentTimeMillis();
        // 259200000 ms is three days; only a future expiry within that window shows the tip.
        return diff > 0 && diff <= 259200000L;
    }

    /**
     * 构建未读角标文案。
     * @param count 未读数量
     * @return 展示文案：0 返回空，大于 99 返回 99+
     */
    protected String buildBadgeLabel(int count) {
        if (count <= 0) return "";
        // From 100 unread upward, the label is capped at "99+".
        if (count > 99) return "99+";
        return String.valueOf(count);
    }

    /**
     * 计算帖子发布时间展示文案。
     * @param timeMs 发布时间戳（毫秒）
     * @return 时间文案（当天显示时分/昨天/日期）
     */
    public String getPostTimeText(long timeMs) {
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timeMs);
        // Years are compared first because DAY_OF_YEAR only means something within one year: a
        // post on 31 December seen on 1 January shows the full date, not "yesterday".
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // A difference of 0 shows the time, 1 shows "yesterday", and any other value shows the
        // month and day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (dayDiff == 1) return "yesterday";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    /**
     * 从帖子文本中提取话题标签（#xxx）。
     * @param content 帖子文本
     * @return 话题数组（不含 # 前缀）
     */
    private String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Only ASCII letters, digits and underscore belong to a tag, and group 1 drops the '#':
        // "#fun-day #a1" yields "fun" and "a1".
        Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    /**
     * 判断消息是否仍在可撤回时间窗内。
     * @param sendTime 发送时间戳
     * @return true 仍可撤回，false 超过时间限制
     */
    private static boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        // The window is 180000 ms, three minutes, inclusive.
        return System.currentTimeMillis() - sendTime <= 180000L;
    }

    /**
     * 根据亲密度值计算亲密等级展示值。
     * @param intimacy 亲密度值
     * @return 等级（0~5）
     */
    public int resolveClosenessLevel(int intimacy) {
        // Thresholds ascend and counting stops at the first one missed: 100 passes 10 and 62,
        // giving level 2.
        int[] thresholds = {10, 62, 259, 520, 1314};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 获取会员到期文案。
     * @param vipExpireTime VIP 到期时间戳
     * @return 到期文案；无有效到期时间返回空字符串
     */
    private static String getMemberExpireText(long vipExpireTime) {
        if (vipExpireTime <= 0) return "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Valid until " + sdf.format(new Date(vipExpireTime));
    }

    /**
     * 昵称展示长度控制。
     * @param nickname 原始昵称
     * @param limit 最大长度
     * @return 控制后的昵称展示文本
     */
    private String ellipsizeNickname(String nickname, int limit) {
        if (nickname == null) return "";
        if (limit > 0 && nickname.length() > limit) {
            // The ellipsis is added beyond the limit, and a limit of zero or below never
            // truncates.
            return nickname.substring(0, limit) + "...";
        }
        return nickname;
    }

    /**
     * 消息类型到会话预览文案的映射。
     * @param type 消息类型
     * @return 预览文案
     */
    public String getMessageTypeLabel(int type) {
        switch (type) {
            case 1: return "[Image]";
            case 2: return "[Voice]";
            case 3: return "[Video]";
            case 4: return "[Gift]";
            case 5: return "[Call]";
            // Unknown types, including 0, give an empty preview.
            default: return "";
        }
    }

    /**
     * 判断两条消息间是否需要显示时间分隔。
     * @param lastTime 上一条消息时间
     * @param currentTime 当前消息时间
     * @return true 表示需要显示
     */
    private boolean shouldShowTimeDivider(long lastTime, long currentTime) {
        if (lastTime <= 0) return true;
        // A divider appears when messages are more than 300000 ms (5 minutes) apart in either
        // order, or when there is no previous time.
        return Math.abs(currentTime - lastTime) > 300000L;
    }

    /**
     * 根据展示宽度拼接图片压缩参数。
     * @param originUrl 原图地址
     * @param widthPx 目标宽度（像素）
     * @return 带压缩参数的地址
     */
    private String appendImageResizeParam(String originUrl, int widthPx) {
        if (originUrl == null || originUrl.isEmpty() || widthPx <= 0) return originUrl;
        // An existing '?' means a query is present, so the parameter is joined with '&':
        // "a.jpg?v=1" with 200 gives "a.jpg?v=1&thumb=200". Invalid input returns originUrl
        // unchanged, null included.
        char split = originUrl.contains("?") ? '&' : '?';
        return originUrl + split + "thumb=" + widthPx;
    }

    /**
     * 昵称合法性校验（长度 2~16，仅字母数字下划线）。
     */
    protected boolean checkNicknameLegal(String nickname) {
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, and the pattern rejects inner spaces and
        // non-ASCII letters.
        return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
    }

    /**
     * 计算收益月均值文案（保留 1 位小数）。
     */
    protected String getAveragePerMonth(int income, int daysPassed) {
        if (daysPassed <= 0) {
            return "0";
        }
        // Income per day is scaled to a 30-day month, computed in float so income * 30 cannot
        // overflow int: 300 over 10 days gives "900.0".
        float result = (float) income * 30 / daysPassed;
        return String.format(Locale.US, "%.1f", result);
    }

    /**
     * 余额是否足够支付礼物。
     */
    private boolean isBalanceEnough(long balance, int giftPrice, int giftCount) {
        // The long cast stops price times count from overflowing int.
        return balance >= (long) giftPrice * giftCount;
    }
}
