<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>注册</title></head>
<body>
	<c:choose>
		<c:when test="${success}">
			<p>注册成功</p>
			<c:forEach var="typ" items="yygl,wlps,khgl,tyyd">
				<c:if test="${info[typ]}">
					<p>${typ}：${info.getDateString(typ)}，剩余 ${info.getSurplusDay(typ)} 天</p>
				</c:if>
			</c:forEach>
		</c:when>
		<c:otherwise>
			<p>注册失败：<c:out value="${message}" /></p>
		</c:otherwise>
	</c:choose>
	<c:if test="${isShow != false}">
		<p><a href="index.jsp">返回</a></p>
	</c:if>
</body>
</html>
