package com.prilanor.dev.dao;

/**
 * TaskCenterActivity 只声明了该列表，不读任何成员
 */
public class TaskListBean {
}
