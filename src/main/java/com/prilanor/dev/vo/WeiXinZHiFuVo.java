package com.prilanor.dev.vo;

/**
 * VIPPayMeneyActivity 只声明了该字段，不读任何成员
 */
public class WeiXinZHiFuVo {
}
