package com.abc.hnhaiba.jiai.anniversary.biz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对话页相关的纯函数：时间分隔、撤回窗口、VIP、标签、徽章、亲密度、完整度、网格列数、录音时长等。
 * 业务判断全部为纯 Java 方法，便于单元测试。
 */
public class CoupleController {

    /**
     * 判断是否需要插时间分隔线（聊天消息之间插入时间分隔）。
     * <p>
     * 触发条件：无上一条消息或时间差 > 3 分钟。
     *
     * @param lastTime 上一条消息时间戳（毫秒）
     * @param msgTime  当前消息时间戳（毫秒）
     * @return true 需要插入时间分隔线
     */
    public static boolean shouldShowTimeDivider(long lastTime, long msgTime) {
        if (lastTime <= 0) {
            return true;
        }
        // 时间差 > 3 分钟
        long diff = Math.abs(msgTime - lastTime);
        // The threshold here is 3 minutes. A gap of exactly 180000 ms shows no divider, and
        // out-of-order times count by distance.
        return diff > 3 * 60 * 1000L;
    }

    /**
     * 截断昵称显示，超过 maxLen 字符后加上省略号。
     *
     * @param name 昵称
     * @param maxLen 最大显示字符数
     */
    protected String limitNicknameLength(String name, int maxLen) {
        if (name == null) {
            return "";
        }
        // A non-positive maxLen turns truncation off. Otherwise the ellipsis comes after maxLen
        // characters, so the output can be maxLen + 3 long.
        if (maxLen <= 0 || name.length() <= maxLen) {
            return name;
        }
        return name.substring(0, maxLen) + "...";
    }

    /**
     * 构造用户标签展示字符串（最多显示 3 个，以逗号+空格连接）。
     *
     * @param tags 标签数组（如 ["逛街", "音乐", "旅游"]）
     */
    public static String buildUserTagText(String[] tags) {
        if (tags == null || tags.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                // The separator here is ", ". Blank tags are skipped and do not count toward the
                // three shown.
                sb.append(", ");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 格式化录音时长为可读文本（"MM:SS"，超过 1 小时为 "H:MM:SS"）。
     *
     * @param seconds 录音秒数（负值按 0 处理）
     */
    protected String formatVoiceDuration(int seconds) {
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        // Hours appear only from 3600 s on. 3725 gives "1:02:05", and 125 gives "02:05".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * VIP 等级名称映射。
     * <p>
     * 0（非 VIP）返回空串，1 返回 "VIP"，2 返回 "SVIP"，≥ 3 返回 "SVIP" + 等级。
     *
     * @param level VIP 等级
     */
    private static String getVipLevelName(int level) {
        if (level <= 0) {
            return "";
        } else if (level == 1) {
            return "VIP";
        } else if (level == 2) {
            return "SVIP";
        } else {
            return "SVIP" + level;
        }
    }

    /**
     * 从文本中提取所有 # 标签（仅字母、数字、下划线）。
     *
     * @param text 原始文本
     * @return 提取出的标签列表（不含 # 前缀）
     */
    protected String[] parseHashTags(String text) {
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Only ASCII letters, digits and underscore are captured after '#'. "#abc-def" yields
        // "abc", a lone "#" yields nothing, and duplicates are kept in text order.
        Pattern pattern = Pattern.compile("#([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 是否需要显示 VIP 即将到期提示（尚未过期且距到期不超过 3 天）。
     *
     * @param expireMillis VIP 过期时间戳（毫秒）
     */
    protected boolean needShowVipDialog(long expireMillis) {
        // The window is 3 days, 259200000 ms, inclusive. An expiry at or before now never
        // qualifies.
        long leftMillis = expireMillis - System.currentTimeMillis();
        // 3 天内到期
        return leftMillis > 0 && leftMillis <= 3 * 24L * 60 * 60 * 1000;
    }

    /**
     * 判断消息是否处于撤回窗口期（发送后 2 分钟内可撤回）。
     *
     * @param sendTime 消息发送时间戳（毫秒）
     * @return true 表示在撤回窗口期内
     */
    public static boolean canRecallMessage(long sendTime) {
        if (sendTime <= 0) {
            return false;
        }
        // Exactly 120000 ms is still recallable. A send time in the future gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000;
    }

    /**
     * 计算 VIP 剩余天数（向上取整，剩余 0.5 天按 1 天算）。
     * <p>
     * 容错：已过期返回 0。
     *
     * @param vipTime VIP 过期时间戳（毫秒）
     * @return 剩余天数
     */
    public static int getVipRemainDays(long vipTime) {
        long now = System.currentTimeMillis();
        long diff = vipTime - now;
        // Returns 0 before the round-up. 1 ms left gives 1 day, and 86400001 ms gives 2.
        if (diff <= 0) {
            return 0;
        }
        // 向上取整
        return (int) ((diff + 86400000L - 1) / 86400000L);
    }

    /**
     * 构造 Tab 未读数徽章文本。
     * <p>
     * 规则：0 或负数不显示；1~99 原数字；≥ 100 显示 "99+"。
     *
     * @param unreadCount 未读消息数量
     * @return 格式化后的文本，空串表示不展示
     */
    public String buildBadgeLabel(int unreadCount) {
        if (unreadCount <= 0) {
            return "";
        }
        // 99 shows "99"; from 100 on the badge reads "99+".
        if (unreadCount > 99) {
            return "99+";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * 计算亲密度等级（0-5 级）。
     *
     * @param score 亲密度积分
     * @return 等级索引（0-5）
     */
    private int getIntimacyLevel(int score) {
        int[] thresholds = {10, 66, 286, 520, 1314};
        // 10/66/286/520/1314 分别对应 1/2/3/4/5 级
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    /**
     * 计算个人信息完整度百分比（0-100）。
     * <p>
     * 算法：昵称非空 30 分，签名、头像非空各 20 分；相册图片每张 5 分，最多计 6 张。
     *
     * @param nickname    昵称
     * @param bio       个人签名
     * @param avatar    头像 URL
     * @param alumCount 相册图片数量
     * @return 完整度百分比，最大 100
     */
    protected int calculateProfileCompletion(String nickname,
                                             String bio,
                                             String avatar,
                                             int alumCount) {
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 30;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 20;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 20;
        }
        // Images are capped at six. All three text fields plus 3 images give 70 + 15 = 85.
        score += Math.min(alumCount, 6) * 5;
        // 超出 100 裁剪
        return Math.min(score, 100);
    }

    /**
     * 构造聊天消息时间分隔文本。
     * <p>
     * 规则：<br/>
     * 60 秒内：{@code just now}<br/>
     * 60 分钟内：{@code N min ago}<br/>
     * 24 小时内：{@code N h ago}<br/>
     * 超 1 天：{@code MM/dd HH:mm}
     *
     * @param msgTimestamp 消息时间戳（毫秒）
     * @return 格式化后的展示字符串
     */
    protected String getChatTimeLabel(long msgTimestamp) {
        long now = System.currentTimeMillis();
        long diff = now - msgTimestamp;
        if (diff < 60 * 1000) {
            return "just now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min ago";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h ago";
        } else {
            // 超 1 天：按月/日 时:分展示
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            // Older messages drop the year and use the device default locale and time zone.
            return sdf.format(new Date(msgTimestamp));
        }
    }

    /**
     * 截断昵称，超过最大长度时添加省略号。
     *
     * @param nickName 昵称
     * @param maxLen 最大显示字符数
     * @return 处理后的昵称字符串（超过最大长度添加省略号）
     */
    private static String ellipsizeNickname(String nickName, int maxLen) {
        if (nickName == null) {
            return "";
        }
        if (maxLen <= 0 || nickName.length() <= maxLen) {
            // A non-positive maxLen returns the full name. A longer name can come back as maxLen +
            // 3 characters.
            return nickName;
        }
        return nickName.substring(0, maxLen) + "...";
    }

    /**
     * 等级进度计算：将积分映射到 0-100 进度百分比；下一等级阈值不大于当前阈值时返回 100。
     *
     * @param totalScore 用户总积分
     * @param minThreshold 当前等级阈值
     * @param maxThreshold   下一等级阈值
     * @return 当前等级进度百分比（0-100）
     */
    public static int getLevelProgress(long totalScore, long minThreshold, long maxThreshold) {
        if (maxThreshold <= minThreshold) {
            return 100;
        }
        // The division truncates, and the result is clamped to 0..100. Scores below minThreshold
        // give 0.
        long progress = (totalScore - minThreshold) * 100 / (maxThreshold - minThreshold);
        return (int) Math.max(0, Math.min(100, progress));
    }

    /**
     * VIP 等级显示名称。
     * 0=非会员 -> ""；1=VIP -> "VIP"；2=SVIP -> "SVIP"；>=3 -> "SVIP{level}"
     */
    public String resolveVipBadge(int level) {
        if (level <= 0) return "";
        if (level == 1) return "VIP";
        if (level == 2) return "SVIP";
        return "SVIP" + level;
    }

    /**
     * 根据图片数量计算网格列数。
     *
     * @param imgCount 图片数量
     * @return 列数：不超过 1 张为 1，2 或 4 张为 2，其他为 3
     */
    public static int calculateGridColumns(int imgCount) {
        if (imgCount <= 1) {
            // 仅一张图使用整行网格
            return 1;
        }
        if (imgCount == 2 || imgCount == 4) {
            // 两张/四张图使用两列网格
            return 2;
        }
        // 其他情况：三列网格
        return 3;
    }

    /**
     * 余额/礼物数量是否足够。
     *
     * @param balance 当前余额或持有数量
     * @param price 单价
     * @param quantity 数量
     * @return true 足够，false 不足
     */
    private static boolean isBalanceEnough(long balance, int price, int quantity) {
        // long 升级避免整数溢出
        return balance >= (long) price * quantity;
    }

    /**
     * 相册是否可继续分页加载。
     * <p>
     * 策略：本次返回条数不少于 pageSize 说明可能还有下一页，否则没有。
     *
     * @param receivedCount 本次已加载条数
     * @param pageSize    单页最大条数
     * @return true 可继续加载
     */
    public boolean canLoadMore(int receivedCount, int pageSize) {
        // receivedCount >= pageSize 说明服务端还有数据
        return pageSize > 0 && receivedCount >= pageSize;
    }

    /**
     * 录音时长是否在合法范围内。
     * <p>
     * 时长需要在 2000ms（2 秒）与 15000ms（15 秒）之间。
     *
     * @param duration 时长（毫秒）
     * @return true 合法
     */
    protected boolean isVoiceDurationValid(long duration) {
        // Both bounds are inclusive: 2000 and 15000 pass, 1999 and 15001 fail.
        return duration >= 2000L && duration <= 15000L;
    }
}
