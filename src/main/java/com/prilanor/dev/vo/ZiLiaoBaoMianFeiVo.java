package com.prilanor.dev.vo;

/**
 * 与 ZiLiaoBaoFuLiVo 同形的资料包列表返回
 */
public class ZiLiaoBaoMianFeiVo extends ZiLiaoBaoFuLiVo {
}
