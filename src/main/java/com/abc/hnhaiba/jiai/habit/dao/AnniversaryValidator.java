package com.abc.hnhaiba.jiai.habit.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 纪念数据校验和展示格式化工具类。
 * 统一收拢提交校验、格式化和展示兜底逻辑。
 */
public class AnniversaryValidator {

    /**
     * 校验短信验证码格式。
     * 当前规则：验证码必须是长度为 6 的纯数字字符串。
     *
     * @param verifyCode 用户输入的验证码
     * @return {@code true} 表示验证码格式合法
     */
    private static boolean isValidVerifyCode(String verifyCode) {
        // Character.isDigit also accepts non-ASCII Unicode digits, so full-width digits pass this
        // check.
        if (verifyCode == null || verifyCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断 VIP 是否即将到期，以便决定是否展示到期提醒。
     * 当前规则：尚未到期且距离到期时间小于等于 7 天时返回 true。
     *
     * @param vipExpireTime VIP 到期时间戳，单位：毫秒
     * @return {@code true} 表示 VIP 即将到期
     */
    private boolean needShowVipDialog(long vipExpireTime) {
        long remain = vipExpireTime - System.currentTimeMillis();
        // True only inside (0, 7 days]. Once expired, this returns false, and isVipExpired applies
        // instead.
        return remain > 0 && remain <= 7L * 24 * 60 * 60 * 1000;
    }

    /**
     * 统一格式化资料页的角色标签文本，空标签会被自动忽略。
     * 标签之间使用竖线分隔，并且最多只保留前 3 个有效标签。
     *
     * @param tags 原始标签数组
     * @return 合并后的标签文本
     */
    public String joinProfileTags(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String value : tags) {
            // Blank entries do not count toward the limit of 3. Kept tags are trimmed and joined
            // with " | ".
            if (value == null || value.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(" | ");
            }
            builder.append(value.trim());
            count++;

            if (count >= 3) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 判断 VIP 是否已经不可用。
     * 到期时间小于等于 0 统一按“未开通或已失效”处理。
     *
     * @param vipExpireTime VIP 到期时间戳，单位：毫秒
     * @return {@code true} 表示 VIP 不可用
     */
    public boolean isVipExpired(long vipExpireTime) {
        // Zero and negative times mean "never opened". An expire time equal to now is still valid.
        return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
    }

    /**
     * 拼装身高体重文本，供资料页或纪念卡片复用。
     * 两项数值都存在时按“身高 | 体重”展示，都不存在时返回空字符串。
     *
     * @param heightCm 身高，单位：厘米
     * @param weightKg 体重，单位：公斤
     * @return 拼装后的身高体重文本
     */
    private static String buildBodyInfo(int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        // Non-positive values are treated as missing. 170 and 0 give "170cm"; 0 and 60 give "60kg"
        // with no leading separator.
        if (heightCm > 0) {
            builder.append(heightCm).append("cm");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" | ");
            }
            builder.append(weightKg).append("kg");
        }
        return builder.toString();
    }

    /**
     * 计算纪念相关列表接口的下一页 offset。
     * 这个方法会把负数的 offset 或 pageSize 统一收敛为 0，避免分页参数出现负值。
     *
     * @param offset   当前已加载数量
     * @param pageSize 单页拉取数量
     * @return 下一页开始查询的 offset
     */
    public static int calculateNextOffset(int offset, int pageSize) {
        // Negative inputs count as 0: (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    /**
     * 判断当前是否已经过了可再次打招呼的冷却时间。
     * 当前规则：单日上限 5 次，相邻两次打招呼至少间隔 30 秒。
     *
     * @param lastGreetTime  上一次打招呼时间戳，单位：毫秒
     * @param todayGreetCount 今日已打招呼次数
     * @return {@code true} 表示当前允许再次打招呼
     */
    public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
        // The daily cap is checked first, so the 30 second interval only matters below 5
        // greetings. lastGreetTime 0 always passes the interval.
        if (todayGreetCount >= 5) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The interval is inclusive: exactly 30000 ms later is allowed.
        return now - lastGreetTime >= 30 * 1000;
    }

    /**
     * 将消息中心或会话列表中的未读数转换成红点角标文本。
     * 当前规则：小于等于 0 时隐藏角标，大于 99 时统一展示为 99+。
     *
     * @param unreadCount 未读数量
     * @return 红点角标文本
     */
    protected String getUnreadBadgeText(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 将秒值通话时长格式化为播放页使用的时间文本。
     * 当前规则：小于 1 小时时使用 mm:ss，大于等于 1 小时时使用 h:mm:ss。
     *
     * @param durationSeconds 通话时长，单位：秒
     * @return 可直接展示在播放条上的时间文本
     */
    protected String formatCallDuration(int durationSeconds) {
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        // Hours appear only from 3600 s; 3599 gives "59:59".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 将点赞数格式化为适合资料页和纪念卡片的展示文本。
     * 当前规则：小于等于 0 兜底为 0，小于 1000 直接显示原值，超过后分别转成 k 和 w 单位。
     *
     * @param praiseCount 点赞数量
     * @return 格式化后的点赞文本
     */
    private static String getPraiseText(int praiseCount) {
        if (praiseCount <= 0) {
            return "0";
        }
        if (praiseCount < 1000) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10000) {
            // 9999 rounds to "10.0k"; values from 10000 are divided by 10000, so 25000 gives
            // "2.5w".
            return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
    }

    /**
     * 将后台返回的性别字段转换为资料页可读文案。
     * 当前规则：M 返回 Male，F 返回 Female，其余情况一律返回 Unknown。
     *
     * @param sex 原始性别字段
     * @return 性别展示文本
     */
    public String getGenderText(String sex) {
        // A null sex falls through to "Unknown" because the constant is the receiver.
        if ("M".equalsIgnoreCase(sex)) return "Male";
        if ("F".equalsIgnoreCase(sex)) return "Female";
        return "Unknown";
    }

    /**
     * 从纪念文本中提取井号话题列表。
     * 当前只识别 #后紧跟的字母、数字和下划线组合，提取结果不包含井号本身。
     *
     * @param content 原始纪念文本
     * @return 提取后的话题数组
     */
    private static String[] extractTopicTags(String content) {
        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore after '#' are captured. Order is kept and
        // duplicates remain.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 将距离值格式化为附近页和资料页展示文本。
     * 当前规则：距离非法时返回空字符串，小于 1 公里时显示米，达到 1 公里及以上时显示公里。
     *
     * @param distanceMeters 距离，单位：米
     * @return 可直接展示的距离文本
     */
    public static String formatDistance(double distanceMeters) {
        if (distanceMeters < 0) {
            return "";
        }
        if (distanceMeters < 1000) {
            // The int cast truncates, so 999.9 shows "999m".
            return (int) distanceMeters + "m";
        }
        // 1234 meters shows "1.2km".
        return String.format(Locale.US, "%.1fkm", distanceMeters / 1000d);
    }

    /**
     * 展示前轻量规范化分转的价格，必要时去掉末尾无意义的 .00。
     *
     * @param priceCents 价格，单位：分
     * @return 用于购买弹窗和按钮展示的价格文本
     */
    public static String formatPriceText(long priceCents) {
        // 2000 gives "20", but 1990 stays "19.90" because only an exact ".00" is removed. Negative
        // cents keep their sign: -150 gives "-1.50".
        String value = String.format(Locale.US, "%.2f", priceCents / 100d);
        if (value.endsWith(".00")) {
            return value.substring(0, value.length() - 3);
        }
        return value;
    }

    /**
     * 判断当前纪念会员是否已经过期。
     * 当前规则：到期时间小于等于 0 或早于当前时间时，统一按已过期处理。
     *
     * @param expireTime 会员到期时间戳，单位：毫秒
     * @return {@code true} 表示当前会员已经不可用
     */
    private static boolean isMemberExpired(long expireTime) {
        return expireTime <= 0 || expireTime < System.currentTimeMillis();
    }

    /**
     * 为图片地址追加适合普通展示列表使用的缩放参数。
     * 当地址为空或缩放宽度非法时，会原样返回输入地址。
     *
     * @param url             原始图片地址
     * @param widthPixelValue 目标宽度，单位：像素
     * @return 拼装后的图片地址
     */
    public String appendImageResizeParam(String url, int widthPixelValue) {
        // Null, empty or non-positive width returns the input unchanged, so this can return null.
        if (url == null || url.isEmpty() || widthPixelValue <= 0) {
            return url;
        }
        final String separator;
        // An existing query string is kept by joining with '&'.
        if (url.contains("?")) {
            separator = "&";
        } else {
            separator = "?";
        }
        return url + separator + "imageView2/2/w/" + widthPixelValue;
    }

    /**
     * 校验纪念发布内容是否满足最基本的提交条件。
     * 当前规则：正文和图片不能同时为空，文字内容允许为空但最多 140 字。
     *
     * @param content    用户输入的纪念文字
     * @param photoCount 已选择的图片数量
     * @return {@code true} 表示发布内容合法
     */
    public static boolean checkPostContent(String content, int photoCount) {
        // Text is trimmed first, so whitespace-only text counts as empty and then needs at least
        // one photo.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return photoCount > 0;
        }
        // With non-empty text, the photo count is not checked; only the 140 char limit applies.
        return text.length() <= 140;
    }

    /**
     * 判断纪念消息是否仍在允许撤回的时间窗口内。
     * 当前规则：发送时间小于等于 0 时不可撤回，发送时间距离当前不超过 5 分钟时允许撤回。
     *
     * @param sendTime 消息发送时间戳，单位：毫秒
     * @return {@code true} 表示当前消息可撤回
     */
    private static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Inclusive 5 minute window; a future send time is also recallable.
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * 判断给定消息是否仍可撤回。
     * 当前规则与撤回窗口保持一致，发送时间小于等于 0 或超过 5 分钟后都返回 false。
     *
     * @param sendTime 消息发送时间戳，单位：毫秒
     * @return {@code true} 表示当前消息可撤回
     */
    protected boolean isMessageRecallable(long sendTime) {
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 5 * 60 * 1000;
    }

    /**
     * 根据已加载数量和总数量判断分页状态。
     * 当前规则：总数大于 0 且已加载数量未达到总数时返回 true。
     *
     * @param loadedCount 当前已加载数量
     * @param totalCount  服务端返回的总数量
     * @return {@code true} 表示已加载数量未达到总数
     */
    private static boolean canLoadMore(int loadedCount, int totalCount) {
        // True only when totalCount > 0 and loadedCount < totalCount.
        return totalCount > 0 && loadedCount < totalCount;
    }
}
