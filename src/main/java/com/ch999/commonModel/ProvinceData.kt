package com.ch999.commonModel

/**
 * 省市区数据
 */
class ProvinceData
