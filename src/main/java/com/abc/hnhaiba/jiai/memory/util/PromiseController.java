package com.abc.hnhaiba.jiai.memory.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 相关工具方法控制器
 * 负责处理身体信息拼接、在线状态与时间差格式化及各类文本的解析逻辑
 */
public class PromiseController {

    /**
     * 格式化在线状态文本
     * 根据最后活跃时间与当前时间的差值，返回在线、几分钟前活跃、几小时前活跃或离线状态的描述文本
     *
     * @param lastActiveTime 最后活跃时间戳
     * @return 用户在线状态的描述文本
     */
    private String getOnlineStatusText(long lastActiveTime) {
        // 计算当前时间与最后活跃时间的分钟差值
        long minuteDiff = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // 如果相差不足 10 分钟，视为在线
        if (minuteDiff < 10L) {
            // The cutoff here is 10 minutes, while formatLastActiveTime in this class uses 3, so a
            // gap of 3 to 9 minutes reads "Online" here but "Active n min ago" there. The minute
            // count is floored, so 9 min 59 s counts as 9. A timestamp ahead of the clock gives a
            // negative count and also lands here.
            return "Online";
        }
        // 如果相差不足 60 分钟，显示多少分钟前活跃
        if (minuteDiff < 60L) {
            // minuteDiff is 10..59 at this point; for example, 45 gives "Active 45 min ago".
            return "Active " + minuteDiff + " min ago";
        }
        // 如果相差不足 1440 分钟（24 小时），显示多少小时前活跃
        if (minuteDiff < 1440L) {
            // Hours are floored, so 119 minutes gives "Active 1 h ago"; the value stays within
            // 1..23.
            return "Active " + (minuteDiff / 60L) + " h ago";
        }
        // 超过 24 小时则显示离线
        return "Offline";
    }

    /**
     * 解析 VIP徽章 文本描述（VIP/SVIP/SVIPn）
     *
     * @param vipLevel VIP 等级数字
     * @return 对应等级的 VIP徽章 文本描述
     */
    public static String resolveVipBadge(int vipLevel) {
        // 如果等级小于等于 0，则没有 VIP 徽章
        if (vipLevel <= 0) return "";
        // 如果等级为 1，显示 VIP
        if (vipLevel == 1) return "VIP";
        // 如果等级为 2，显示 SVIP
        if (vipLevel == 2) return "SVIP";
        // 等级大于 2 时，动态拼接 SVIP+数字
        return "SVIP" + vipLevel;
    }

    /**
     * 拼接身高和体重信息
     * 根据传入的身高和体重（厘米和千克），拼接成 "165cm | 50kg" 格式的字符串
     *
     * @param height 身高（cm）
     * @param weight 体重（kg）
     * @return 拼接后的身体信息字符串
     */
    protected String buildBodyInfo(int height, int weight) {
        // 初始化 StringBuilder 用于字符串拼接
        StringBuilder bodyInfo = new StringBuilder();

        // 如果身高大于 0，拼接身高信息
        if (height > 0) {
            // A height of zero or less is left out entirely: (0, 50) gives "50kg", and (0, 0)
            // gives an empty string.
            bodyInfo.append(height);
            bodyInfo.append("cm");
        }

        // 如果体重大于 0，拼接体重信息
        if (weight > 0) {
            // 如果前面已经有身高信息，则用 " | " 隔开
            if (bodyInfo.length() > 0) {
                // The separator is added only when a height was written, so the result never
                // starts with " | ". (165, 50) gives "165cm | 50kg".
                bodyInfo.append(" | ");
            }
            bodyInfo.append(weight);
            bodyInfo.append("kg");
        }

        // 返回拼接好的字符串
        return bodyInfo.toString();
    }

    /**
     * 判断消息是否需要显示时间分隔标记
     * 如果当前时间与前一条消息的时间间隔超过 10 分钟 (600000 毫秒)，则需要显示
     *
     * @param prevTime 前一条消息时间
     * @param currentTime 当前消息时间
     * @return true 表示需要显示时间，false 表示不需要
     */
    public static boolean needShowMessageTime(long prevTime, long currentTime) {
        // 如果前一条消息时间无效，默认显示时间
        if (prevTime <= 0) return true;
        // 计算时间差的绝对值，若大于 600000 毫秒 (10 分钟)，则需要显示时间
        return Math.abs(currentTime - prevTime) > 600000L;
    }

    /**
     * 解析帖子内容中的话题标签（#话题）
     * 从给定的帖子内容中提取以 # 开头的话题标签
     *
     * @param content 帖子原始文本内容
     * @return 解析出的话题标签数组
     */
    private static String[] parseHashTags(String content) {
        // 如果内容为空，直接返回空数组
        if (content == null || content.isEmpty()) return new String[]{};
        // 声明结果列表，存储提取出来的标签
        List<String> tags = new ArrayList<>();
        // 声明话题标签的正则表达式，匹配 # 后面的英文、数字或下划线组合
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        // 生成当前内容的匹配器
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // 循环查找所有的标签
        while (matcher.find()) {
            // 将匹配到的内容添加到结果列表中（不包含 # 符号）
            tags.add(matcher.group(1));
        }
        // 将列表转换为字符串数组并返回
        return tags.toArray(new String[0]);
    }

    /**
     * 从文本内容中提取话题标签
     * 此方法寻找以 # 开头的文本，提取其中的关键词
     *
     * @param content 包含话题标签的原始文本
     * @return 提取出的话题标签数组
     */
    private String[] extractTopicTags(String content) {
        // 如果内容为空，直接返回空数组
        if (content == null || content.isEmpty()) return new String[]{};
        // 声明结果列表，用于存储提取出来的标签
        List<String> tags = new ArrayList<>();
        // 声明话题标签的正则表达式，匹配 # 后面的英文、数字或下划线组合
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)");
        // 生成当前内容的匹配器
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // 循环查找所有的标签
        while (matcher.find()) {
            // 将匹配到的内容添加到结果列表中（不包含 # 符号）
            tags.add(matcher.group(1));
        }
        // 将列表转换为字符串数组并返回
        return tags.toArray(new String[0]);
    }

    /**
     * 解析性别文本描述
     * 将性别代码转换为可读性更强的文本描述
     *
     * @param genderCode 性别代码 (M 代表男性, F 代表女性)
     * @return 性别对应的文本描述
     */
    public static String resolveSexLabel(String genderCode) {
        // 如果性别代码是 M（不区分大小写），返回 "Male"
        if ("M".equalsIgnoreCase(genderCode)) return "Male";
        // 如果性别代码是 F（不区分大小写），返回 "Female"
        if ("F".equalsIgnoreCase(genderCode)) return "Female";
        // 如果都不匹配，返回 "Unknown"
        return "Unknown";
    }

    /**
     * 计算个人资料完整度百分比
     * 根据基本信息状态计算出用户资料的完成百分比（最高 100%）
     *
     * @param nickname 昵称
     * @param avatarUrl 头像 URL
     * @param bio 个人签名
     * @param photoCount 照片数量
     * @return 资料完整度百分比
     */
    protected int calculateProfileCompletion(String nickname, String avatarUrl, String bio, int photoCount) {
        // 初始化完整度为 0
        int completion = 0;
        // 如果昵称不为空，增加 30% 的完整度
        if (nickname != null && !nickname.isEmpty()) completion += 30;
        // 如果头像 URL 不为空，增加 20% 的完整度
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) completion += 20;
        // 如果个人签名不为空，增加 20% 的完整度
        if (bio != null && !bio.trim().isEmpty()) completion += 20;
        // 计算照片数量贡献的完整度 (每张照片 5%，最多计算 6 张)
        completion += Math.min(photoCount, 6) * 5;
        // 返回最终完整度，确保不超过 100
        return Math.min(completion, 100);
    }

    /**
     * 校验昵称合法性
     * 校验指定昵称是否为空、长度是否在合法区间内，以及是否只包含字母、数字或下划线
     *
     * @param nickname 用户输入的昵称字符串
     * @return 如果昵称合法返回 true，否则返回 false
     */
    private static boolean checkNicknameLegal(String nickname) {
        // 如果昵称为 null，直接返回 false
        if (nickname == null) {
            // Null is rejected before trim() is called on the value. Surrounding whitespace is
            // removed before counting, so " ab " counts as 2 characters and passes, while an inner
            // space fails the character pattern.
            return false;
        }
        // 去除昵称前后的空白字符
        String trimmedName = nickname.trim();
        // 校验昵称长度是否在 2 到 16 个字符之间，且只包含字母、数字或下划线
        return trimmedName.length() >= 2
                && trimmedName.length() <= 16
                && trimmedName.matches("[A-Za-z0-9_]+");
    }

    /**
     * 拼接邀请码
     * 根据基础链接 baseUrl 和邀请码 inviteCode，生成带有邀请参数的分享链接
     *
     * @param baseUrl 原始地址
     * @param inviteCode 邀请码
     * @return 拼接结果
     */
    public static String appendInviteCode(String baseUrl, String inviteCode) {
        // 检查 URL是否为空，如果为空，直接返回空字符串
        if (baseUrl == null || baseUrl.isEmpty()) return "";
        // 检查邀请码是否为空，如果为空，直接返回原始 URL
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // 根据 URL 中是否已有查询参数，决定是使用 "?" 还是 "&" 拼接邀请码参数
        String separator = baseUrl.contains("?") ? "&" : "?";
        // 返回拼接了邀请码 from={inviteCode} 的完整 URL
        return baseUrl + separator + "from=" + inviteCode;
    }

    /**
     * 解析亲密等级 (0~5)
     * 根据当前用户与目标用户的互动积分，解析出聊天亲密度对应的等级（0-5）
     *
     * @param score 当前亲密积分
     * @return 对应的亲密等级
     */
    private static int resolveClosenessLevel(int score) {
        // 定义亲密等级阈值数组，分为 5 个升级界限
        int[] thresholds = {10, 68, 260, 520, 1314};
        // 初始化当前等级为 0
        int level = 0;
        // 遍历阈值，找到满足的最高亲密度
        for (int i = 0; i < thresholds.length; i++) {
            // 如果分数超过当前阈值的门槛，则等级递增
            if (score >= thresholds[i]) level++;
        }
        // 最多增长到 5 级
        return level;
    }

    /**
     * 格式化并返回用户最后活跃时间描述
     * 根据最后活跃时间，返回相应的活跃状态描述字符串
     *
     * @param lastActiveTime 最后活跃时间戳（毫秒）
     * @return 最后活跃时间描述字符串
     */
    private static String formatLastActiveTime(long lastActiveTime) {
        // 计算当前时间与最后活跃时间之间的分钟差
        long minutesAgo = (System.currentTimeMillis() - lastActiveTime) / 60000L;
        // 如果不足 3 分钟，显示在线
        if (minutesAgo < 3) return "Online";
        // 如果不足 60 分钟，显示多少分钟前活跃
        if (minutesAgo < 60) return "Active " + minutesAgo + " min ago";
        // 如果不足 1440 分钟（一天），显示多少小时前活跃
        if (minutesAgo < 1440) return "Active " + (minutesAgo / 60) + " h ago";
        // 超过一天则显示离线
        return "Offline";
    }

    /**
     * 计算点赞切换后的数量
     * 根据当前状态计算切换点赞后应当显示的点赞总数
     *
     * @param currentLikeCount 当前点赞数
     * @param isLiked true 为点赞状态，false 为取消点赞状态
     * @return 切换后的点赞数
     */
    public static int computeLikeCountAfterToggle(int currentLikeCount, boolean isLiked) {
        // 如果当前状态是点赞，则点赞数加 1，否则减 1 (且不小于 0)
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    /**
     * 格式化距离文本
     * 将距离按米和千米自动划分层级，并拼接单位符号
     *
     * @param distance 实际距离数值（单位：米）
     * @return 距离展示文本字符串
     */
    public static String getDistanceText(double distance) {
        // Any negative distance yields an empty string instead of a number with a unit.
        if (distance < 0) return "";
        // The cast truncates, so 999.9 shows "999m" and this branch never prints "1000m".
        if (distance < 1000) return (int) distance + "m";
        // Locale.US keeps the decimal point a dot on every device locale; 1234 gives "1.2km".
        return String.format(Locale.US, "%.1fkm", distance / 1000.0);
    }

    /**
     * 根据经验值计算当前会员等级进度百分比
     * 进度计算公式为：(当前经验 - 本级起始经验) * 100 / (下级起始经验 - 本级起始经验)
     *
     * @param currentExp 当前累积总经验
     * @param currentLevelExp 当前等级起始经验
     * @param nextLevelExp 下一等级起始经验
     * @return 0 至 100 之间的百分比进度值
     */
    protected int getLevelProgress(long currentExp, long currentLevelExp, long nextLevelExp) {
        // 如果下一级经验小于或等于当前级经验，表示满级，返回 100%
        if (nextLevelExp <= currentLevelExp) return 100;
        // 计算当前级别的进度比例，限制在 0 到 100 之间
        return (int) Math.max(0, Math.min(100, (currentExp - currentLevelExp) * 100 / (nextLevelExp - currentLevelExp)));
    }

    /**
     * 根据原价和折扣百分比计算折后价格
     *
     * @param price 商品原价（分）
     * @param discountPercent 折扣百分比（0到100，如70代表7折）
     * @return 折后价格（分）
     */
    private static int calculateDiscountPrice(int price, int discountPercent) {
        // 校验折扣范围，限定在 0 到 100 之间
        int validDiscount = Math.max(0, Math.min(100, discountPercent));
        // 计算折后价格，直接乘折扣除以 100 即可
        return price * validDiscount / 100;
    }

    /**
     * 根据图片 URL 和期望的宽度，生成缩略图 URL
     * URL 需拼接相应的尺寸参数
     *
     * @param imageUrl 图片原始 URL地址
     * @param width 缩略宽度尺寸（单位：像素）
     * @return 处理拼接后的缩略图 URL
     */
    public String buildThumbnailUrl(String imageUrl, int width) {
        // 如果传入的 URL 为空或尺寸不合法，则直接返回原 URL
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // 判断当前 url 是否已包含问号，以正确拼接
        String separator = imageUrl.contains("?") ? "&" : "?";
        // 拼接图片裁剪参数
        return imageUrl + separator + "imageView2/2/w/" + width;
    }

    /**
     * 根据长文本生成简化版的摘要文案（用于列表最后显示的消息内容）
     * 如果原始文本超过 12 个字符，则从第 0 位截取 12 位并补充 "..." 后缀
     *
     * @param content 消息正文内容
     * @return 处理后的预览内容
     */
    public String trimMessagePreview(String content) {
        // 如果内容为 null，则返回空字符串
        if (content == null) return "";
        // 清理内容中的换行符，替换为空格，并去除首尾的空格
        String processed = content.replace("\n", " ").trim();
        // 限制预览长度，如果内容长度超过 12 则截断并增加省略号
        if (processed.length() > 12) {
            // The cut is at 12 characters plus "...", so a preview is at most 15 characters long.
            // A string of exactly 12 is returned whole. Newlines have already become spaces, so a
            // multi-line message shows as one line.
            return processed.substring(0, 12) + "...";
        }
        // 返回处理后的内容
        return processed;
    }

    /**
     * 比较已加载数量与总数量
     * 当总数大于 0 且已加载数量小于总数时返回 true
     *
     * @param loadedCount 当前已加载的总记录数
     * @param maxCount 服务端反馈的总记录数
     * @return 总数大于 0 且已加载数量未达到总数时返回 true，否则返回 false
     */
    private boolean canLoadMore(int loadedCount, int maxCount) {
        // 总数大于 0 且已加载的数量小于总数时返回 true
        return maxCount > 0 && loadedCount < maxCount;
    }

    /**
     * 检查列表/分页是否未加载到总数
     * 用于分页判断，如果当前加载的数量小于指定的总数，则返回 true
     * 反之，如果已加载完全部数据，则返回 false
     *
     * @param loadedCount 已经加载的数据数量
     * @param totalCount 后端返回的总数量
     * @return true 表示还有更多数据，false 表示已经加载完所有数据
     */
    private static boolean hasMoreData(int loadedCount, int totalCount) {
        // 如果总数大于 0 且当前已加载数小于总数，则返回 true，说明还有更多数据
        return totalCount > 0 && loadedCount < totalCount;
    }
}
