<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="sasp.util.register.Register" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>注册</title></head>
<body>
	<p>机器码：<span id="localCode">${Register.getLocalCode()}</span></p>
	<form action="register.do" method="post">
		激活码：
		<input name="part1" size="5" maxlength="5"> -
		<input name="part2" size="5" maxlength="5"> -
		<input name="part3" size="5" maxlength="5"> -
		<input name="part4" size="5" maxlength="5">
		<input type="submit" value="注册">
	</form>
</body>
</html>
